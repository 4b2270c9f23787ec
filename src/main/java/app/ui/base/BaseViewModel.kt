/*
 * Gives view models a coroutine scope whose uncaught exceptions go to errorProcess, which logs
 * each failure and turns profile-check failures into one-shot events. The binding activity and
 * fragment base classes observe premiumCheckError and premiumCheckOtherError to show a message to
 * the user.
 */
package app.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AnalyticsLogger
import app.core.ProfileCheckError
import app.core.ProfileCheckTimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.livedata.EventLiveData
import logging.Logger

abstract class BaseViewModel : ViewModel() {

    /**
     * Fired for ProfileCheckTimeoutException.
     */
    val premiumCheckError = EventLiveData<Boolean>()
    /**
     * Fired for ProfileCheckError.
     */
    val premiumCheckOtherError = EventLiveData<Boolean>()

    private val errorMessages = EventLiveData<String>()

    /*===ERROR HANDLER===*/
    // centralizado: não relança a exceção
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        errorProcess(exception)
    }

    // Use Dispatchers.Main como default em ViewModels
    val scope: CoroutineScope = viewModelScope + exceptionHandler + Dispatchers.Main

    override fun onCleared() {
        super.onCleared()
    }

    // errorProcess: nunca rethrow, só loga e retorna
    // onError não é chamado; os erros são sinalizados pelos LiveData
    fun errorProcess(
        throwable: Throwable,
        onError: ((Throwable) -> Unit)? = null
    ) {
        // A new coroutine on viewModelScope runs the logging and event calls on that scope's main
        // dispatcher, whichever thread reported the error.
        viewModelScope.launch {
            // Sempre registra o erro
            when (throwable) {
                is CancellationException -> {
                    // Cancellation is expected when the scope is cleared, so it is only logged and
                    // sends nothing to analytics.
                    Logger.log("errorProcess - CancellationException")
                }

                is ProfileCheckTimeoutException -> {
                    // The when takes the first matching branch, so a timeout fires only
                    // premiumCheckError.
                    AnalyticsLogger.logEvent("error_baseviewmodel_premium_check")
                    premiumCheckError.call()
                }

                is ProfileCheckError -> {
                    AnalyticsLogger.logException(
                        throwable,
                        "BaseViewModel_handler_premium_check_error"
                    )
                    premiumCheckOtherError.call()
                }

                else -> {
                    AnalyticsLogger.logException(throwable, "BaseViewModel_handler")
                    Logger.log("errorProcess - $throwable")
                }
            }
            // Runs after every branch, cancellation included.
            throwable.printStackTrace()
        }
    }
}
