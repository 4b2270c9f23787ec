/*
 * Stand-in for the callback interfaces of the RevenueCat purchases SDK (see Purchases.kt in the
 * package above): the ones this app implements.
 */
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchasesError

interface ReceiveCustomerInfoCallback {
    fun onReceived(customerInfo: CustomerInfo)
    fun onError(error: PurchasesError)
}

interface ReceiveOfferingsCallback {
    fun onReceived(offerings: Offerings)
    fun onError(error: PurchasesError)
}

interface UpdatedCustomerInfoListener {
    fun onReceived(customerInfo: CustomerInfo)
}

interface PurchaseCallback {
    /**
     * Gets no StoreTransaction, unlike RevenueCat's callback, which passes one before the customer
     * info.
     */
    fun onCompleted(customerInfo: CustomerInfo)
    fun onError(error: PurchasesError, userCancelled: Boolean)
}
