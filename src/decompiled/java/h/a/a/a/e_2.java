/*
 * Wraps an e_2 of g0<T> as an e_2 of d_2<T>; f_2 applies it when flag d is set.
 */
package h.a.a.a;

import m.g0;

public final class e_2<T> extends i.a.a.a.e_2<d_2<T>> {
    public e_2(i.a.a.a.e_2<g0<T>> upstream) {
    }

}
