/*
 * Gates creating folders and projects behind the "basic" entitlement and reports outcomes through
 * one-shot events. The two check methods grant access at once when the cached premium flag is set
 * or the limit is not reached. Only a reached limit calls fetchCustomerInfo, after projectFlow has
 * recorded which check started it. The asynchronous callback caches the result in Preferences and
 * uses projectFlow to choose which access event to fire. The selection methods forward the chosen
 * folder or project to observers.
 */
package app.ui.selectparent

import androidx.lifecycle.MutableLiveData

import app.ui.base.BaseViewModel

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto

import app.livedata.EventLiveData

class PremiumViewModel : BaseViewModel() {
    var selectedProject: ProjectDto? = null
        private set

    /**
     * Shared between a check and the later callback. It must be set before fetchCustomerInfo so
     * that the callback picks the right access event.
     */
    private var projectFlow = false
    val isProjectFlow get() = projectFlow

    val selectedItemEvent: EventLiveData<Any>
        get() = selectedItem
    private val selectedItem = EventLiveData<Any>()
    val folderPurchaseEvent = EventLiveData<Boolean>()
    val projectSelectedEvent = EventLiveData<ProjectDto>()
    val projectAccessEvent = EventLiveData<Boolean>()
    val folderAccessEvent = EventLiveData<Boolean>()
    val projectPurchaseEvent = EventLiveData<Boolean>()
    val loadingState = MutableLiveData<Boolean>()

    fun checkFolderAccess() {
        when {
            Preferences.isPremiumBasic -> folderAccessEvent.call()
            Preferences.hasLimitReachedFolders -> {
                projectFlow = false
                fetchCustomerInfo()
            }
            else -> folderAccessEvent.call()
        }
    }

    fun checkProjectAccess() {
        when {
            Preferences.isPremiumBasic -> projectAccessEvent.call()
            Preferences.hasLimitReachedProjects -> {
                projectFlow = true
                fetchCustomerInfo()
            }
            else -> projectAccessEvent.call()
        }
    }

    fun requestFolderPurchase() = folderPurchaseEvent.call()

    /**
     * Entitlements come from RevenueCat. An active result is stored in Preferences, so the next
     * check grants access without a fetch.
     */
    fun fetchCustomerInfo() {
        loadingState.setValue(true)
        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                // Only network failures are retried
                if (error.code == PurchasesErrorCode.NetworkError) fetchCustomerInfo()
            }

            override fun onReceived(customerInfo: CustomerInfo) {
                val entitlements = customerInfo.entitlements
                // A missing entitlement map, a missing key or an inactive entitlement all count as
                // not subscribed.
                val isSubscribed = entitlements?.get("basic")?.isActive == true
                Preferences.isPremiumBasic = isSubscribed
                loadingState.setValue(false)
                // For example, a project check with an active entitlement fires
                // projectAccessEvent. An inactive one fires projectPurchaseEvent, even when the
                // folder check started the fetch.
                when {
                    isSubscribed -> when {
                        isProjectFlow -> projectAccessEvent.call()
                        else -> folderAccessEvent.call()
                    }
                    else -> {
                        premiumCheckError.call()
                        projectPurchaseEvent.call()
                    }
                }
            }
        })
    }

    fun selectProject(dto: ProjectDto?) {
        projectSelectedEvent.setValue(dto)
    }

    fun selectFolder(item: FolderDto) {
        selectedItem.setValue(item)
    }

    fun selectProjectItem(item: ProjectDto) {
        // The opened project is what the toolbar's done button returns.
        selectedProject = item
        selectedItem.setValue(item)
    }
}
