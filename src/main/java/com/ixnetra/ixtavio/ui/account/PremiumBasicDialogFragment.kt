/*
 * Shows a purchase dialog for one RevenueCat package, passed in through the arguments by
 * newInstance, with buy, restore and close buttons. A completed purchase and a completed restore
 * both go through onCustomerInfo. It first hands the customer info to the listener set by
 * setListener. It then closes the dialog if the "basic" entitlement is active, or shows a toast if
 * not. Errors also show as toasts, except when the user cancelled the purchase.
 */
package com.ixnetra.ixtavio.ui.account

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.ui.base.BindingDialogFragment
import app.binding.PremiumBasicDialogBinding
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import utils.CalendarUtils
import com.ixnetra.ixtavio.R

class PremiumBasicDialogFragment :
    BindingDialogFragment<PremiumBasicDialogBinding>(PremiumBasicDialogBinding::inflate) {

    companion object {
        private const val ITEM_KEY = "ITEM"
        fun newInstance(item: Package): PremiumBasicDialogFragment =
            PremiumBasicDialogFragment().apply {
                // The package goes into the arguments bundle, which the framework restores with
                // the fragment, and onBuyClick reads it back from there.
                arguments = Bundle().apply { putParcelable(ITEM_KEY, item) }
            }
    }

    /**
     * Held only as a field, not in the arguments, so a recreated fragment has no listener until
     * setListener is called again.
     */
    private var listener: PremiumDialogListener? = null

    fun setListener(listener: PremiumDialogListener?) {
        this.listener = listener
    }

    //----------------------
    //callbacks

    override fun getTheme(): Int = R.style.TransparentDialogDarker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().apply {
            // flDialog starts the purchase and container starts the restore.
            flDialog.setOnClickListener(::onBuyClick)
            ivClose.setOnClickListener(::onCloseClick)
            container.setOnClickListener(::onRestoreClick)
        }
    }

    override fun initDialog(dialog: Dialog?) {

        dialog?.window?.apply {
            statusBarColor = ResourcesCompat.getColor(resources, R.color.colorMainBackground30, null)
            navigationBarColor = ResourcesCompat.getColor(resources, R.color.colorMainBackground30, null)
        }
    }

    //----------------------
    //user actions

    private fun onCloseClick(view: View) = dismiss()

    private fun onBuyClick(view: View) {
        @Suppress("DEPRECATION")
        val item = arguments?.getParcelable<Package>(ITEM_KEY) ?: return
        Purchases.sharedInstance.purchase(requireActivity(), item, object : PurchaseCallback {
            override fun onCompleted(customerInfo: CustomerInfo) = onCustomerInfo(customerInfo)

            override fun onError(error: PurchasesError, userCancelled: Boolean) {
                // A cancelled purchase ends silently, with no toast.
                if (!userCancelled) showMessage(error.message)
            }
        })
    }

    private fun onRestoreClick(view: View) {
        Purchases.sharedInstance.restorePurchases(object : ReceiveCustomerInfoCallback {
            override fun onReceived(customerInfo: CustomerInfo) = onCustomerInfo(customerInfo)

            override fun onError(error: PurchasesError) = showMessage(error.message)
        })
    }

    /**
     * The account screen takes the answer; the dialog closes once the plan is active.
     */
    private fun onCustomerInfo(customerInfo: CustomerInfo) {
        // The listener is called before the entitlement check, so it gets the result both when a
        // plan is active and when none is.
        listener?.onCustomerInfo(customerInfo)
        if (customerInfo.entitlements["basic"]?.isActive == true) {
            // A purchase callback can arrive after the activity has saved its state, where a plain
            // dismiss() would throw.
            dismissAllowingStateLoss()
        } else {
            showMessage(getString(R.string.no_active_plan))
        }
    }

    private fun showMessage(message: String) {
        // The context is null once the fragment is detached, and a late callback's message is then
        // dropped.
        context?.let { CalendarUtils.showToast(it, message) }
    }

    //----------------------
    //api

    interface PremiumDialogListener {
        /**
         * The default body is empty, so implementers need not override it.
         */
        fun onCustomerInfo(customerInfo: CustomerInfo) {}
    }

}
