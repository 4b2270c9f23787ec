/*
 * Typed key-value bag handed to ViewModel initializers; Empty answers null for every key.
 */
package app.viewmodel

abstract class ViewModelExtras {
    interface Key<T>

    val values: MutableMap<Key<*>, Any?> = mutableMapOf()

    abstract operator fun <T> get(key: Key<T>): T?

    object Empty: ViewModelExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }
}
