package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.binding.DialogSelectSaveBinding
import app.ui.base.BindingDialogFragment
import app.util.ViewUtils
import com.ixnetra.ixtavio.R

class SelectSaveDialog: BindingDialogFragment<DialogSelectSaveBinding>(DialogSelectSaveBinding::inflate) {




    interface Listener{
        fun onOptionSelected(index: Int)
    }

    private var listener: Listener? = null

    companion object Factory{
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

        val enableThis: Boolean = lazy {
            arguments?.get("enableThis") as? Boolean
        }.value ?: true

        if(enableThis){
            ViewUtils.show(requireBinding().llThis)
        }else{
            ViewUtils.hide(requireBinding().llThis)

        }

        requireBinding().llThis.setOnClickListener (::onFirstOptionClick)
        requireBinding().thisAndFollowingLayout.setOnClickListener (::onSecondOptionClick)
        requireBinding().allTasksLayout.setOnClickListener (::onThirdOptionClick)
        requireBinding().dialogContainer.setOnClickListener (::onNoOpClick)
        requireBinding().closeIcon.setOnClickListener (::onDismissClick)
        requireBinding().dialogRoot.setOnClickListener (::onCloseClick)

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
        K1()
    }

    private fun onSecondOptionClick(view: View){
        listener?.onOptionSelected(2)
        K1()


    }

    private fun onThirdOptionClick(view: View){
        listener?.onOptionSelected(3)

        K1()
    }

    private fun onDismissClick(view: View){

        K1()
    }

    private fun onCloseClick(view: View){
        K1()
    }


    private fun onNoOpClick(view: View){


    }

}
