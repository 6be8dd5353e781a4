/*
 * Declares an empty generic interface; e_2 in this package implements it.
 */
package i.a.a.a;

public abstract interface f_2<T> {
}
