package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InitializerFactory(
    vararg initializers: Initializer<*>
) : ViewModelProvider.Factory {
    private val initializers = initializers

    override fun <T : ViewModel> create(modelClass: Class<T>): T{
        return super.create(modelClass)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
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
