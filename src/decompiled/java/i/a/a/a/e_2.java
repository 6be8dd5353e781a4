/*
 * Abstract generic base implementing f_2; f_2 in h.a.a.a builds and layers its subclasses.
 */
package i.a.a.a;

public abstract class e_2<T> implements f_2<T> {

}
