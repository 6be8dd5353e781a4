/*
 * Declares an empty generic type, used as the element type of e_2 here.
 */
package h.a.a.a;

public final class d_2<T> {
}
