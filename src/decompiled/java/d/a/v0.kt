/*
 * A node that holds a job h and, in a(), detaches itself from it. If the job's state is this node,
 * the state is swapped to x0.g. If the state is an n0 with a non-null c(), this node is unlinked
 * instead.
 */
package d.a

abstract class v0<J : s0>(val h: J) : q(), e0, n0 {
    override fun a() {
        val job = h as w0
        var state: Any?
        do {
            state = job.q()
            if (state !is v0<*>) {
                if (state is n0 && state.c() != null) {
                    // unlink this node from the list it belongs to
                    var next: Any?
                    var node: d.a.a.g_2
                    var removed: d.a.a.l_2?
                    do {
                        next = g()
                        if (next is d.a.a.l_2) {
                            return
                        }
                        if (next === this) {
                            return
                        }
                        node = next as d.a.a.g_2
                        removed = node._removedRef as d.a.a.l_2?
                        if (removed == null) {
                            removed = d.a.a.l_2(node)
                            d.a.a.g_2.g_3.lazySet(node, removed)
                        }
                    } while (!d.a.a.g_2.e.compareAndSet(this, next, removed))
                    node.e(null)
                }
                return
            }
        } while (state === this && !w0.e.compareAndSet(job, state, x0.g))
    }

    override fun c(): a1? = null

    override val isActive: Boolean
        get() = true
}
