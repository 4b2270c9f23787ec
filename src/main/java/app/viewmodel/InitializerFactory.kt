package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerFactory(
    vararg initializers: Initializer<*>
) : ViewModelProvider.Factory {
    private val initializers = initializers

    override fun <T : ViewModel> create(modelClass: Class<T>): T{
        return super.create(modelClass)
    }

    /** The library's call: its extras have keys of their own, so the initializers get none. */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        create(modelClass, ViewModelExtras.Empty)

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: ViewModelExtras
    ): T {
        // every matching initializer runs; the last one's result is used
        var viewModel: T? = null
        for (initializer in initializers) {
            // Matching uses exact class equality, so an initializer registered for a superclass
            // never matches.
            if (initializer.modelClass == modelClass) {
                viewModel = initializer.initializer(extras) as? T
            }
        }
        // Also thrown when the factory was built with no initializers.
        return viewModel ?: throw IllegalArgumentException(
            "No initializer set for given class ${modelClass.name}"
        )
    }

}
