/*
 * Local versions of common sequence operations: an Iterable view, a lazy map, and eager copying
 * into collections.
 */
package app.sequence

fun <T> Sequence<T>.asIterable(): Iterable<T> = object : Iterable<T> {
    override fun iterator(): Iterator<T> = this@asIterable.iterator()
}
fun <T, R> Sequence<T>.map(transform: (T) -> R): Sequence<R> =
    TransformingSequence(this, transform)
fun <T, C : MutableCollection<in T>> Sequence<T>.toCollection(destination: C): C {
    for (item in this) {
        destination.add(item)
    }
    return destination
}
/**
 * Copies into an ArrayList first, then into a read-only copy of that list.
 */
fun <T> Sequence<T>.toList(): List<T> = this.toMutableList().toList()
fun <T> Sequence<T>.toMutableList(): MutableList<T> = toCollection(ArrayList<T>())
