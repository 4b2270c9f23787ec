/*
 * Decides whether a premium-gated action may run, checking a cached flag first and otherwise
 * asking the purchases SDK for the customer's entitlements. fetchPremiumStatus turns the SDK
 * callback into one of four result objects and stores the basic entitlement's state in
 * Preferences, so a later check can pass without a network call. doItWithPremiumCheck and
 * ProfileCheck.shouldBlockUI share one loop of up to two attempts, retrying only after a network
 * error.
 */
package app.core

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.ixnetra.ixtavio.data.local.pref.Preferences
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The receiver turns the remote check on; when it is false, or premium is already cached, the
 * action runs at once. A non-active entitlement throws ProfileCheckTimeoutException, and other SDK
 * errors throw ProfileCheckError after the SDK's customer cache is cleared.
 */
suspend fun <T> Boolean.doItWithPremiumCheck(
    action: suspend () -> T
): T{
    val networkCheck = this
    repeat(2){
        if (Preferences.isPremiumBasic) return action()
        if(!networkCheck) return action()

        val result = fetchPremiumStatus()

        when (result){
            is ProfileCheckActive -> return action()

            is ProfileCheckTimeoutException -> throw result

            is ProfileCheckError -> {
                Purchases.sharedInstance.invalidateCustomerInfoCache()
                delay(200)
                throw result
            }

            is ProfileCheckNetworkError -> {
                // wait before the next attempt
                delay(150)
                return@repeat
            }
        }
    }
    // Reached only when both attempts ended in a network error.
    throw ProfileCheckTimeoutException()
}

object ProfileCheck {
/**
 * Returns true (block) wherever doItWithPremiumCheck would throw, and false wherever it would run
 * the action.
 */
suspend fun shouldBlockUI(networkCheck: Boolean): Boolean{
    repeat(2){
        if (Preferences.isPremiumBasic) return false
        if(!networkCheck) return false

        val result = fetchPremiumStatus()

        when (result){
            is ProfileCheckActive -> return false

            is ProfileCheckTimeoutException -> return true

            is ProfileCheckError -> {
                Purchases.sharedInstance.invalidateCustomerInfoCache()
                delay(200)
                return true
            }

            is ProfileCheckNetworkError -> {
                // wait before the next attempt
                delay(150)
                return@repeat
            }
        }
    }
    return true
}
}

suspend fun fetchPremiumStatus(): Any? {
    return suspendCancellableCoroutine { cont ->
        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {

            override fun onError(error: PurchasesError) {
                if (error.code == PurchasesErrorCode.NetworkError) {
                    // The isActive check keeps a continuation that was cancelled meanwhile from
                    // being resumed.
                    if (cont.isActive) {
                        cont.resume(ProfileCheckNetworkError())
                    }
                } else {
                    if (cont.isActive) {
                        cont.resume(ProfileCheckError())
                    }
                }
            }

            override fun onReceived(customerInfo: CustomerInfo) {
                // A missing "basic" entitlement counts as inactive.
                val isActive = customerInfo.entitlements["basic"]?.isActive == true
                Preferences.isPremiumBasic = isActive
                if (isActive) {
                    if (cont.isActive) {
                        cont.resume(ProfileCheckActive())
                    }
                } else {
                    if (cont.isActive) {
                        // The not-premium case is reported with ProfileCheckTimeoutException, so
                        // callers handle it the same way as a timeout.
                        cont.resume(ProfileCheckTimeoutException())
                    }
                }
            }
        })
    }

}
