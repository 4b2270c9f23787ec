/*
 * Lazy per-element mapping over another sequence.
 */
package app.sequence

class TransformingSequence<T, R>
/**
 * Creating TransformingSequence from another sequence
 * using the provided [transformer] function.
 */(
        private val sequence: Sequence<T>,
        private val transformer: (T) -> R) : Sequence<R> {

    override public fun iterator(): Iterator<R> = object : Iterator<R> {
        // Each iterator() call opens a fresh pass over the source, and the transformer runs only
        // when next() is called, once per element.
        val iterator = sequence.iterator()
        override fun next(): R {
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }
}
