/*
 * Collects one creation lambda per ViewModel class and packs them into an InitializerFactory;
 * adding the same class twice keeps both, and the factory uses the later one.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class FactoryBuilder {
    private val initializers = mutableListOf<Initializer<*>>()

    fun <T: ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: (ViewModelExtras) -> T
    ) {
        initializers.add(
            Initializer(clazz.java, initializer)
        )
    }

    fun build(): ViewModelProvider.Factory{
        return InitializerFactory(*initializers.toTypedArray())
    }
}
