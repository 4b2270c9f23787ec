/*
 * Presents three save-scope choices and reports the one picked, as a number, to a Listener.
 * newInstance stores in the arguments whether the first choice is offered. onViewCreated reads
 * that flag back, shows or hides thisLayout through ViewUtils, and wires every row. Each choice
 * handler reports its index and dismisses, while the close icon and the outer container dismiss
 * without a callback.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.binding.DialogSelectSaveBinding
import app.ui.base.BindingDialogFragment
import utils.ViewUtils
import com.ixnetra.ixtavio.R

class SelectSaveDialog: BindingDialogFragment<DialogSelectSaveBinding>(DialogSelectSaveBinding::inflate) {




    interface Listener{
        /**
         * The index is 1 for thisLayout, 2 for thisAndFollowingLayout and 3 for allTasksLayout.
         */
        fun onOptionSelected(index: Int)
    }

    private var listener: Listener? = null

    companion object Factory{
        /**
         * Use this factory rather than the constructor, so that the flag reaches onViewCreated
         * through the arguments bundle.
         */
        fun newInstance(enableThis: Boolean):  SelectSaveDialog{
            val dialog = SelectSaveDialog()
            val args = Bundle()
            args.putBoolean("enableThis", enableThis)
            dialog.arguments = args
            return dialog
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lazy is read at once through value, so this is a plain lookup. A missing or
        // non-Boolean argument falls back to true, which shows the first option.
        val enableThis: Boolean = lazy {
            arguments?.get("enableThis") as? Boolean
        }.value ?: true

        if(enableThis){
            ViewUtils.show(requireBinding().thisLayout)
        }else{
            ViewUtils.hide(requireBinding().thisLayout)

        }

        requireBinding().thisLayout.setOnClickListener (::onFirstOptionClick)
        requireBinding().thisAndFollowingLayout.setOnClickListener (::onSecondOptionClick)
        requireBinding().allTasksLayout.setOnClickListener (::onThirdOptionClick)
        requireBinding().dialogRoot.setOnClickListener (::onNoOpClick)
        requireBinding().closeIcon.setOnClickListener (::onDismissClick)
        requireBinding().dialogContainer.setOnClickListener (::onCloseClick)

    }

    override fun initDialog(dialog: Dialog?) {
        dialog?.window?.statusBarColor = ResourcesCompat.getColor(resources, R.color.colorMainBackground60, null)
        dialog?.window?.navigationBarColor = ResourcesCompat.getColor(resources, R.color.colorMainBackground60, null)

    }

    override fun getTheme() = R.style.TransparentDialog

    fun setListener(value: Listener){
        this.listener = value
    }

    private fun onFirstOptionClick(view: View){
        listener?.onOptionSelected(1)
        dismiss()
    }

    private fun onSecondOptionClick(view: View){
        listener?.onOptionSelected(2)
        dismiss()


    }

    private fun onThirdOptionClick(view: View){
        listener?.onOptionSelected(3)

        dismiss()
    }

    private fun onDismissClick(view: View){

        dismiss()
    }

    private fun onCloseClick(view: View){
        dismiss()
    }


    /**
     * Registered on dialogRoot so that taps there land on a clickable view and do nothing.
     */
    private fun onNoOpClick(view: View){


    }

}
