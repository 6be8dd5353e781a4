/*
 * Declares an i.a.a.a.e_2 of T whose constructor takes an e_2 of g0<T>.
 */
package h.a.a.a;

import m.g0;

public final class a<T> extends i.a.a.a.e_2<T> {
    public a(i.a.a.a.e_2<g0<T>> upstream) {
    }

}
