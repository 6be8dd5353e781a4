/*
 * Declares an e_2 of g0<T> built from one m.d_2 call; f_2 picks it when flag c is set.
 */
package h.a.a.a;

import m.g0;

public final class b<T> extends i.a.a.a.e_2<g0<T>> {
    public b(m.d_2<T> call) {
    }

}
