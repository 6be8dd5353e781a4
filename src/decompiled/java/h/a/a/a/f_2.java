/*
 * Turns an m.d_2 call into a layered object chosen by flags fixed at construction. Method b first
 * builds a base adapter from the call, choosing b or c by flag c. It may then wrap that adapter in
 * e_2 or h.a.a.a.a, and in i.a.a.d.a.b.d_2 when a scheduler is present. Finally it either returns
 * one final wrapper chosen by f, g, h or i_3, or returns the adapter itself.
 */
package h.a.a.a;

import java.lang.reflect.Type;
import java.util.Objects;

public final class f_2<R> implements m.e_2<R, Object> {

    public final Type a_3;
    public final i.a.a.a.g_2 b;
    public final boolean c;
    public final boolean d;
    public final boolean e;
    public final boolean f;
    public final boolean g;
    public final boolean h;
    public final boolean i_3;

    @Override
    public Type a() {
        return a_3;
    }

    @Override
    public Object b(final m.d_2<R> call) {
        i.a.a.a.e_2 responseAdapter;
        if (c) {
            responseAdapter = new b<>(call);
        } else {
            responseAdapter = new c<>(call);
        }

        // Flag d wins over e, so at most one of the two wrappers is applied.
        if (d) {
            responseAdapter = new e_2<>(responseAdapter);
        } else if (e) {
            responseAdapter = new h.a.a.a.a<>(responseAdapter);
        }

        final i.a.a.a.g_2 scheduler = b;
        // A null scheduler skips this layer, leaving the adapter as built so far.
        if (scheduler != null) {
            Objects.requireNonNull(scheduler, "scheduler is null");
            responseAdapter = new i.a.a.d.a.b.d_2(responseAdapter, scheduler);
        }

        // Only the first set flag among f, g, h and i_3 applies; with c, e, g and h set and no
        // scheduler, the result is i.a.a.d.a.b.c around h.a.a.a.a around b.
        if (f) {
            Objects.requireNonNull(i.a.a.a.a.LATEST, "strategy is null");
            i.a.a.d.a.a.b wrapped = new i.a.a.d.a.a.b<>(responseAdapter);
            return new i.a.a.d.a.a.c<>(wrapped);
        }

        if (g) {
            return new i.a.a.d.a.b.c<>(responseAdapter, null);
        }

        if (h) {
            return new i.a.a.d.a.b.b<>(responseAdapter);
        }

        if (i_3) {
            return new i.a.a.d.a.b.a(responseAdapter);
        }

        return responseAdapter;
    }

    public f_2(
            final Type type,
            final i.a.a.a.g_2 scheduler,
            final boolean c,
            final boolean d,
            final boolean e,
            final boolean f,
            final boolean g,
            final boolean h,
            final boolean i
    ) {
        this.a_3 = type;
        this.b = scheduler;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i_3 = i;

    }
}
