/*
 * Shows a day-of-week picker for the first day of the week, marks the current choice and reports a
 * tapped day as a number. newInstance stores the current day in the fragment arguments under
 * "STATUS". onViewCreated reads that value back to place the check icon, then wires each day row
 * and the close controls to click handlers. Each day handler passes its number to the listener
 * given through setListener and then dismisses. A caller must therefore register the listener
 * before the user taps, or the choice is dropped.
 */
package ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.ui.base.BindingDialogFragment
import com.ixnetra.ixtavio.R
import app.binding.DialogSelectStartWeekTypeBinding

class SelectStartWeekTypeDialog : BindingDialogFragment<DialogSelectStartWeekTypeBinding>(
    DialogSelectStartWeekTypeBinding::inflate
) {

    companion object {
        /**
         * Days 1 to 7 mark Sunday to Saturday, the same numbers onSelected reports; any other
         * value leaves every day unmarked.
         */
        fun newInstance(startWeek: Int): SelectStartWeekTypeDialog {
            val args = Bundle()
            val fragment = SelectStartWeekTypeDialog()
            // The value is kept in the arguments so it survives recreation of the fragment, unlike
            // the listener field.
            args.putInt("STATUS", startWeek)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays null until setListener is called. Because it is a plain field, a recreated dialog
     * starts without it, and day taps then only close the dialog.
     */
    private var listener: SelectionListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument or a non-Int value yields null, which the when below turns into 0, so
        // no day gets the check icon. A stored 3, for example, marks Tuesday.
        val startWeek: Int? by lazy {
            arguments?.get("STATUS") as? Int
        }

        when (startWeek ?: 0) {
            1 -> binding.checkSundayIcon.setImageResource(R.drawable.ic_task_comp)
            2 -> binding.checkMondayIcon.setImageResource(R.drawable.ic_task_comp)
            3 -> binding.checkTuesdayIcon.setImageResource(R.drawable.ic_task_comp)
            4 -> binding.checkWednesdayIcon.setImageResource(R.drawable.ic_task_comp)
            5 -> binding.checkThursdayIcon.setImageResource(R.drawable.ic_task_comp)
            6 -> binding.checkFridayIcon.setImageResource(R.drawable.ic_task_comp)
            7 -> binding.checkSaturdayIcon.setImageResource(R.drawable.ic_task_comp)
        }

        // Options 1 to 7 run in week order from Sunday, matching the startWeek numbering in
        // newInstance.
        binding.sundayLayout.setOnClickListener(::onSundayClick)
        binding.mondayLayout.setOnClickListener(::onMondayClick)
        binding.tuesdayLayout.setOnClickListener(::onTuesdayClick)
        binding.wednesdayLayout.setOnClickListener(::onWednesdayClick)
        binding.thursdayLayout.setOnClickListener(::onThursdayClick)
        binding.fridayLayout.setOnClickListener(::onFridayClick)
        binding.saturdayLayout.setOnClickListener(::onSaturdayClick)

        binding.dialogRoot.setOnClickListener(::onEmptyClick)
        binding.closeIcon.setOnClickListener(::onCloseClick)
        // Taps on dialogContainer dismiss the same way as the close icon, without calling the
        // listener.
        binding.dialogContainer.setOnClickListener(::onCancelClick)
    }

    override fun getTheme() = R.style.TransparentDialog

    override fun initDialog(dialog: Dialog?) {
        dialog?.window?.statusBarColor =
            ResourcesCompat.getColor(requireContext().resources, R.color.colorMainBackground60, null)
        dialog?.window?.navigationBarColor =
            ResourcesCompat.getColor(requireContext().resources, R.color.colorMainBackground60, null)
    }

    fun setListener(listener: SelectionListener?) {
        this.listener = listener
    }

    // Consumes clicks on the dialog body so they do not reach the dismissing root.
    private fun onEmptyClick(view: View) {}

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onSundayClick(view: View) {
        // The choice is reported before dismissing. With a null listener the tap only closes the
        // dialog, and the other day handlers follow the same pattern with their own number.
        listener?.onSelected(1)
        dismiss()
    }

    private fun onMondayClick(view: View) {
        listener?.onSelected(2)
        dismiss()
    }

    private fun onTuesdayClick(view: View) {
        listener?.onSelected(3)
        dismiss()
    }

    private fun onWednesdayClick(view: View) {
        listener?.onSelected(4)
        dismiss()
    }

    private fun onThursdayClick(view: View) {
        listener?.onSelected(5)
        dismiss()
    }

    private fun onFridayClick(view: View) {
        listener?.onSelected(6)
        dismiss()
    }

    private fun onSaturdayClick(view: View) {
        listener?.onSelected(7)
        dismiss()
    }

    /**
     * Receives 1 to 7 from the day rows only. Close taps and container taps never call it.
     */
    interface SelectionListener {
        fun onSelected(option: Int)
    }
}
