/*
 * Extras that can be written after creation; the starting entries are copied into this instance's
 * own map, so later sets leave the source unchanged.
 */
package app.viewmodel

class MutableExtras(
    initialExtras: ViewModelExtras = ViewModelExtras.Empty
): ViewModelExtras(){
    init {
        values.putAll(initialExtras.values)
    }

    override fun <T> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return values[key] as T?
    }

    operator fun <T> set(key: Key<T>, o: T){
        values[key] = o
    }
}
