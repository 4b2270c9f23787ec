/*
 * Shows a confirm-or-cancel dialog for a delete and reports only the confirmation to a Listener
 * supplied by the caller. onViewCreated wires the click handlers. The close icon and the container
 * dismiss without a callback, while the OK icon calls onConfirmed and then dismisses.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.binding.SelectDeleteDialogBinding
import app.ui.base.BindingDialogFragment
import com.ixnetra.ixtavio.R

class SelectDeleteDialog: BindingDialogFragment<SelectDeleteDialogBinding>(SelectDeleteDialogBinding::inflate) {




    interface Listener{

        fun onConfirmed()
    }

    private var listener: Listener? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().flDialog.setOnClickListener (::onNoOpClick)
        requireBinding().ivClose.setOnClickListener (::onCancelClick)
        requireBinding().container.setOnClickListener (::onCloseClick)
        requireBinding().ivOk.setOnClickListener (::onConfirmClick)

    }

    override fun initDialog(dialog: Dialog?) {
        dialog?.window?.statusBarColor = ResourcesCompat.getColor(resources, R.color.colorMainBackground60, null)
        dialog?.window?.navigationBarColor = ResourcesCompat.getColor(resources, R.color.colorMainBackground60, null)

    }

    override fun getTheme() = R.style.TransparentDialog

    /**
     * Call this before the user taps OK. With no listener set, OK still dismisses the dialog but
     * nothing is told.
     */
    fun setListener(value: Listener){
        this.listener = value
    }


    /**
     * Attached to flDialog so that this view takes its own taps and does nothing with them,
     * because setting a click listener makes a view clickable.
     */
    private fun onNoOpClick(view: View){


    }

    private fun onCancelClick(view: View){

        dismiss()
    }

    private fun onCloseClick(view: View){
        dismiss()
    }

    private fun onConfirmClick(view: View){

        listener?.onConfirmed()
        dismiss()

    }



}
