package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.binding.DialogSelectRepeatTypeBinding
import app.ui.base.BindingDialogFragment
import com.ixnetra.ixtavio.R

/**
 * Lets the user pick repeat type 1–4 or clear it. The result goes only to the listener given to
 * setSelectionListener.
 */
class StatusDialogFragment : BindingDialogFragment<DialogSelectRepeatTypeBinding>(
    DialogSelectRepeatTypeBinding::inflate
) {

    companion object Factory {
        /**
         * The repeat type travels in arguments so it survives the fragment being recreated.
         */
        fun newInstance(repeatType: Int): StatusDialogFragment {
            val fragment = StatusDialogFragment()
            val args = Bundle()
            args.putInt("STATUS", repeatType)
            fragment.arguments = args
            return fragment
        }
    }

    interface StatusSelectionListener {
        /**
         * null means the repeat type was cleared.
         */
        fun onRepeatTypeSelected(repeatType: Int?)
    }

    /**
     * Not kept in arguments. When it is null, a pick just dismisses.
     */
    private var selectionListener: StatusSelectionListener? = null

    override fun getTheme(): Int = R.style.TransparentDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val repeatType by lazy { arguments?.get("STATUS") as? Int }
        // A missing or non-Int argument counts as 0, which marks the "no repeat" row. Values
        // outside 0–4 mark no row.
        when(repeatType ?: 0) {
            0 -> requireBinding().checkNoIcon.setImageResource(R.drawable.ic_task_comp)
            1 -> requireBinding().check1Icon.setImageResource(R.drawable.ic_task_comp)
            2 -> requireBinding().check2Icon.setImageResource(R.drawable.ic_task_comp)
            3 -> requireBinding().check3Icon.setImageResource(R.drawable.ic_task_comp)
            4 -> requireBinding().check4Icon.setImageResource(R.drawable.ic_task_comp)
        }
        with(requireBinding()) {
            noOptionLayout.setOnClickListener(::onClearRepeatTypeClick)
            option1Layout.setOnClickListener(::onRepeatType1Click)
            option2Layout.setOnClickListener(::onRepeatType2Click)
            option3Layout.setOnClickListener(::onRepeatType3Click)
            option4Layout.setOnClickListener(::onRepeatType4Click)
            // Consumes taps on the card so they don't fall through to dialogContainer, whose
            // listener dismisses.
            dialogRoot.setOnClickListener(::onNoopClick)
            closeIcon.setOnClickListener(::onCloseClick)
            // A tap outside the card dismisses without notifying the listener.
            dialogContainer.setOnClickListener(::onCancelClick)
        }
    }

    override fun initDialog(dialog: Dialog?) {
        dialog?.window?.statusBarColor = ResourcesCompat.getColor(resources,
            R.color.colorMainBackground60, null)
        dialog?.window?.navigationBarColor = ResourcesCompat.getColor(resources,
            R.color.colorMainBackground60, null)
    }

    fun setSelectionListener(listener: StatusSelectionListener) {
        selectionListener = listener
    }

    //region Listeners
    private fun onClearRepeatTypeClick(view: View) {
        selectionListener?.onRepeatTypeSelected(null)
        dismiss()
    }

    private fun onRepeatType1Click(view: View) {
        selectionListener?.onRepeatTypeSelected(1)
        dismiss()
    }

    private fun onRepeatType2Click(view: View) {
        selectionListener?.onRepeatTypeSelected(2)
        dismiss()
    }

    private fun onRepeatType3Click(view: View) {
        selectionListener?.onRepeatTypeSelected(3)
        dismiss()
    }

    private fun onRepeatType4Click(view: View) {
        selectionListener?.onRepeatTypeSelected(4)
        dismiss()
    }

    private fun onNoopClick(view: View) {}

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }
    //endregion
}
