/*
 * Wraps a sequence so it can be iterated only once. The atomic swap to null makes any second or
 * concurrent iterator() call throw.
 */
package app.sequence

import java.util.concurrent.atomic.AtomicReference

class ConsumeOnceSequence<T>(sequence: Sequence<T>) :
    Sequence<T> {
    private val sequence = AtomicReference<Sequence<T>?>(sequence)
    override fun iterator(): Iterator<T> {
        val s: Sequence<T> = sequence.getAndSet(null)
            ?: throw IllegalStateException("This sequence can be consumed only once.")

        return s.iterator()
    }
}
