/*
 * Stand-in for the RevenueCat purchases SDK, which cannot be had here (its Play billing dependency
 * is not served). It keeps only the members this app calls. It answers as for a user who has not
 * paid: no entitlement is active, and a purchase is refused as not available. Attributes it is
 * given are kept. Only a test's own call to setEntitlementForTest may make an entitlement active.
 */
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import kotlinx.parcelize.Parcelize
import java.util.Date
import java.util.UUID

class Purchases private constructor(val appUserID: String) {

    companion object {
        var debugLogsEnabled = false

        private var instance: Purchases? = null

        val sharedInstance: Purchases
            get() = instance ?: throw IllegalStateException("Purchases.configure has not been called")

        fun configure(configuration: PurchasesConfiguration): Purchases {
            val prefs = configuration.context.getSharedPreferences("purchases_stand_in", Context.MODE_PRIVATE)
            val userId = prefs.getString("app_user_id", null)
                ?: ("\$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "")).also {
                    prefs.edit().putString("app_user_id", it).apply()
                }
            return Purchases(userId).also { instance = it }
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private val entitlements = HashMap<String, EntitlementInfo>()
    private val keptAttributes = HashMap<String, String>()

    var updatedCustomerInfoListener: UpdatedCustomerInfoListener? = null

    /** The attributes set so far. */
    val attributes: Map<String, String> get() = keptAttributes

    fun setAttributes(attributes: Map<String, String>) {
        // The attributes are only kept for reading back through attributes; RevenueCat also sends
        // them to its servers.
        keptAttributes.putAll(attributes)
    }

    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) {
        val info = customerInfo()
        handler.post { callback.onReceived(info) }
    }

    fun invalidateCustomerInfoCache() = Unit

    fun getOfferings(callback: ReceiveOfferingsCallback) {
        // Always the same single monthly package; RevenueCat loads the app's offerings from its
        // servers.
        val offering = Offering("default", listOf(Package("\$rc_monthly", "basic_monthly")))
        handler.post { callback.onReceived(Offerings(offering)) }
    }

    /** There is no store here: every purchase is refused as not available. */
    fun purchase(activity: Activity, packageToPurchase: Package, callback: PurchaseCallback) {
        val error = PurchasesError(
            PurchasesErrorCode.ProductNotAvailableForPurchaseError,
            "${packageToPurchase.product} is not available for purchase"
        )
        handler.post { callback.onError(error, false) }
    }

    /** Gives back what the user owns, which is nothing unless a test set it. */
    fun restorePurchases(callback: ReceiveCustomerInfoCallback) = getCustomerInfo(callback)

    /** For tests only: makes an entitlement active or inactive and tells the listener. */
    fun setEntitlementForTest(identifier: String, active: Boolean) {
        entitlements[identifier] = EntitlementInfo(identifier, active, active)
        val info = customerInfo()
        updatedCustomerInfoListener?.let { listener -> handler.post { listener.onReceived(info) } }
    }

    /**
     * The expiry is made up as thirty days from now whenever any entitlement is active; RevenueCat
     * reports the date the store gives.
     */
    private fun customerInfo() = CustomerInfo(
        HashMap(entitlements),
        if (entitlements.values.any { it.isActive }) Date(System.currentTimeMillis() + 30L * 86_400_000L) else null
    )
}

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context.applicationContext ?: context, apiKey)
    }
}

class CustomerInfo(val entitlements: Map<String, EntitlementInfo>, val latestExpirationDate: Date?)

class EntitlementInfo(val identifier: String, val isActive: Boolean, val willRenew: Boolean)

class Offerings(val current: Offering?)

class Offering(val identifier: String, val availablePackages: List<Package>)

@Parcelize
class Package(val identifier: String, val product: String) : Parcelable

class PurchasesError(val code: PurchasesErrorCode, val message: String)

enum class PurchasesErrorCode {
    NetworkError,
    ProductNotAvailableForPurchaseError
}
