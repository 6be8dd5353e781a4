/*
 * Keeps a use count in f_4, where flagged uses weigh 2^32 and plain uses weigh 1, plus a ring
 * buffer of c0 tasks in h. U adds a use and R removes one. When R brings the count to zero or
 * below after any plain use was added, it casts this object to h0, settles its _queue and passes
 * every task in _delayed to Y. T appends to the ring buffer, and W takes the oldest entry and runs
 * it, so tasks run in the order they were added.
 */
package d.a

abstract class g0 : u() {
    var f_4: Long = 0L
    var g_3: Boolean = false
    var h: d.a.a.b<c0<*>>? = null

    /**
     * Example: one flagged and one plain use give 4294967297, and R(false) leaves 4294967296,
     * which is still positive, so nothing happens. If g_3 was never set, reaching zero also does
     * nothing.
     */
    fun R(upperHalf: Boolean) {
        f_4 -= S(upperHalf)
        if (f_4 > 0L) {
            return
        }
        if (g_3) {
            // the count reached zero: close the queue and drain the delayed tasks
            val loop = this as h0
            h1.a.set(null)
            loop._isCompleted = 1
            // Retries until _queue is settled: null is swapped for j0.b, an i_2 has b() called,
            // and a single Runnable is wrapped in a new i_2 of capacity 8. Each failed
            // compareAndSet rereads the field.
            while (true) {
                val queue = loop._queue
                if (queue == null) {
                    if (!h0.i.compareAndSet(loop, null, j0.b)) {
                        continue
                    }
                } else if (queue is d.a.a.i_2<*>) {
                    queue.b()
                } else if (queue !== j0.b) {
                    val newQueue = d.a.a.i_2<Runnable>(8, true)
                    newQueue.a(queue as Runnable)
                    if (!h0.i.compareAndSet(loop, queue, newQueue)) {
                        continue
                    }
                }
                break
            }
            // Spins until c0() returns a positive value.
            while (loop.c0() <= 0L) {
            }
            // Every remaining delayed task is passed to Y with this one timestamp. Each task is
            // taken from index 0 while holding the lock on _delayed, and the loop returns at once
            // if _delayed is null.
            val nanoTime = System.nanoTime()
            while (true) {
                val delayed = loop._delayed as h0.b? ?: return
                val first = synchronized(delayed) {
                    if (delayed._size > 0) delayed.c(0) else null
                }
                val task = first as h0.a? ?: break
                loop.Y(nanoTime, task)
            }
        }
    }

    fun T(task: c0<*>) {
        var queue = h
        if (queue == null) {
            queue = d.a.a.b()
            h = queue
        }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        // Wrapping with a mask works only when the array size is a power of two, and doubling
        // keeps it one.
        val newTail = (elements.size - 1) and (tail + 1)
        queue.c = newTail
        val head = queue.b
        // Example: with size 4 and head 2, slots 2..3 move to 0..1 and slots 0..1 move to 2..3,
        // then head becomes 0 and tail becomes 4.
        if (newTail == head) {
            // the ring buffer is full: double its capacity
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(newElements, 0, head)
            val current = queue.a
            val currentSize = current.size
            val currentHead = queue.b
            current.copyInto(newElements, currentSize - currentHead, 0, currentHead)
            queue.a = newElements
            queue.b = 0
            queue.c = size
        }
    }

    fun W(): Boolean {
        val queue = h ?: return false
        val head = queue.b
        val tail = queue.c
        var task: c0<*>? = null
        if (head != tail) {
            val elements = queue.a
            val element = elements[head]
            // Clearing the slot drops the buffer's reference to the task. A null h or an empty
            // buffer returns false, and the task runs on the caller's thread.
            elements[head] = null
            queue.b = (head + 1) and (elements.size - 1)
            task = element as c0<*>
        }
        if (task != null) {
            task.run()
            return true
        }
        return false
    }

    // a flagged use counts in the upper 32 bits
    fun S(upperHalf: Boolean): Long {
        return if (upperHalf) 4294967296L else 1L
    }

    fun U(upperHalf: Boolean) {
        f_4 += S(upperHalf)
        if (!upperHalf) {
            g_3 = true
        }
    }

    fun V(): Boolean {
        return f_4 >= S(true)
    }
}
