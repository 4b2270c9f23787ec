/*
 * Builders that turn an iterator or a sequence into a single-use sequence.
 */
package app.sequence

fun <T> Iterator<T>.asSequence(): Sequence<T> = Sequence { this@asSequence }.constrainOnce()

fun <T> Sequence<T>.constrainOnce(): Sequence<T> = if (this is ConsumeOnceSequence) this else ConsumeOnceSequence(this)
