package com.ixnetra.ixtavio.ui.account

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.ui.base.BindingDialogFragment
import binding.DialogPremiumBasicBinding
import com.revenuecat.purchases.Package
import com.ixnetra.ixtavio.R

class PremiumBasicDialogFragment :
    BindingDialogFragment<DialogPremiumBasicBinding>(DialogPremiumBasicBinding::inflate) {

    companion object {
        private const val ITEM_KEY = "ITEM"
        fun newInstance(item: Package): PremiumBasicDialogFragment =
            PremiumBasicDialogFragment().apply {
                arguments = Bundle()
            }
    }

    /**
     * Held only in this field, so a recreated fragment starts without a listener until setListener
     * is called again; passing null clears it.
     */
    private var listener: PremiumDialogListener? = null

    fun setListener(listener: PremiumDialogListener?) {
        this.listener = listener
    }

    //----------------------
    //callbacks

    override fun getThemeResId(): Int = R.style.TransparentDialogDarker

    /**
     * The click handlers are attached only after super.onViewCreated, once the binding has been
     * inflated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().apply {
            flDialog.setOnClickListener(::onBuyClick)
            ivClose.setOnClickListener(::onCloseClick)
            container.setOnClickListener(::onRestoreClick)
        }
    }

    override fun initDialog(dialog: Dialog?) {

        // The dialog or its window can be null here; then both bar colours are left unchanged.
        dialog?.window?.apply {
            statusBarColor = ResourcesCompat.getColor(resources, R.color.colorMainBackground30, null)
            navigationBarColor = ResourcesCompat.getColor(resources, R.color.colorMainBackground30, null)
        }
    }

    //----------------------
    //user actions

    private fun onCloseClick(view: View) = dismiss()

    private fun onBuyClick(view: View) {
    }

    private fun onRestoreClick(view: View) {
    }

    //----------------------
    //api

    interface PremiumDialogListener

}
