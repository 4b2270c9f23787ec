/*
 * Pairs a ViewModel class with the lambda that builds it from extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

class Initializer<T: ViewModel>(
    val modelClass: Class<T>,
    val initializer: (ViewModelExtras) -> T,
)
