/*
 * Holds the account screen's purchase state, fetched from the RevenueCat Purchases singleton, and
 * exposes it through LiveData and one-shot events. Creating the model runs refresh, which clears
 * the customer info cache, waits briefly and then fetches; each failed fetch starts another fetch.
 * Customer info updates the premium flag in Preferences before it is published. Plan loading
 * starts from checkEmail or loadPlansAfterEmail and publishes the first package of the current
 * offering.
 */
package ui.account

import androidx.lifecycle.MutableLiveData
import app.core.AnalyticsLogger
import app.livedata.EventLiveData
import app.ui.base.BaseViewModel
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.ixnetra.ixtavio.data.local.pref.Preferences
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AccountViewModel : BaseViewModel() {

    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val plansLoading: MutableLiveData<Boolean> = MutableLiveData()
    val customerInfo: MutableLiveData<CustomerInfo?> = MutableLiveData()
    val availablePackageEvents: EventLiveData<Package> = EventLiveData()
    val errorEvents: EventLiveData<PurchasesError> = EventLiveData()
    val showEmailDialogEvents: EventLiveData<Boolean> = EventLiveData()

    init {
        refresh()
    }

    fun checkEmail() {
        if(Preferences.email.isEmpty()) {
            AnalyticsLogger.logEvent("email_no_show_dialog")
            showEmailDialogEvents.call()
        } else {
            AnalyticsLogger.logEvent("email_yes_show_price")
            loadPremiumPlans()
        }
    }

    fun fetchCustomerInfo(){
        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                handleCustomerInfoError(error)
            }

            override fun onReceived(customerInfo: CustomerInfo) {
                // A missing basic entitlement counts as not premium.
                Preferences.isPremiumBasic = customerInfo.entitlements["basic"]?.isActive ?: false
                handleCustomerInfo(customerInfo)
            }
        })
    }

    fun handleCustomerInfoError(error: PurchasesError){
        // Each error starts a new fetch at once, so loading stays true until a fetch succeeds.
        // Network errors are retried without being logged.
        launchFetchCustomerInfo()
        if(error.code != PurchasesErrorCode.NetworkError) {
            AnalyticsLogger.logException(Throwable(error.toString()),
                    "AccountViewModel_fetchUserInfoOnError")
        }
    }

    fun handleCustomerInfo(customerInfo: CustomerInfo){
        this.customerInfo.value = customerInfo
        // Only a successful fetch sets loading back to false.
        loading.value = false
    }

    fun launchFetchCustomerInfo(){
        scope.launch {
            loading.value = true
            fetchCustomerInfo()
        }
    }

    fun loadPremiumPlans() {
        plansLoading.value = true
        Purchases.sharedInstance.getOfferings(object : ReceiveOfferingsCallback {
            override fun onError(error: PurchasesError) {
                errorEvents.value = error
                plansLoading.value = false
                if(error.code != PurchasesErrorCode.NetworkError) {
                    AnalyticsLogger.logException(Throwable(error.toString()),
                            "AccountViewModel_getPremiumPlans")
                }
            }

            override fun onReceived(offerings: Offerings) {
                if (offerings.current != null) {
                    // Only the first package of the current offering is published. When there is
                    // no current offering, or it has no packages, nothing is emitted and
                    // plansLoading stays true.
                    val packageSelected = offerings.current!!.availablePackages.getOrNull(0)
                    if(packageSelected != null) {
                        availablePackageEvents.value = packageSelected
                        plansLoading.value = false
                    }
                }
            }
        })
    }

    fun loadPlansAfterEmail() {
        scope.launch {
            plansLoading.value = true
            // plansLoading is set before the 500 ms wait, so the screen shows loading at once
            // after the email step.
            delay(500)
            AnalyticsLogger.logEvent("email_insert_show_price")
            loadPremiumPlans()
        }
    }

    fun applyCustomerInfo(customerInfo: CustomerInfo) {
        Preferences.isPremiumBasic = customerInfo.entitlements["basic"]?.isActive ?: false
        // This makes the same premium update as a fetch but leaves loading untouched.
        this.customerInfo.value = customerInfo
    }

    fun refresh() {
        scope.launch {
            loading.value = true
            Purchases.sharedInstance.invalidateCustomerInfoCache()
            // The 100 ms pause sits between invalidating the cache and starting the new fetch.
            delay(100)
            launchFetchCustomerInfo()
        }
    }
}
