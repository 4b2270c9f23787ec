/*
 * Shows a priority picker as a transparent dialog with rows for priorities 1 to 4 and an optional
 * no-priority row. The factory methods put the current priority, and optionally whether the
 * no-priority row is shown, into the arguments; onViewCreated reads them to tick one row and wires
 * every click. Picking a row hands 1 to 4, or null for no priority, to the SelectionListener and
 * then dismisses, while the close icon and taps outside the body dismiss without reporting
 * anything. The listener lives only in this instance's field, not in the arguments, so it must be
 * set through setSelectionListener, and a recreated dialog has none until it is set again.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.ixnetra.ixtavio.R
import app.binding.SelectPriorityDialogBinding
import app.ui.base.BindingDialogFragment
import utils.ViewUtils

class PrioritySelectDialog :
        BindingDialogFragment<SelectPriorityDialogBinding>(SelectPriorityDialogBinding::inflate) {

    /**
     * While this is null, every row still dismisses the dialog but the choice is dropped.
     */
    private var selectionListener: SelectionListener? = null

    override fun initDialog(dialog: Dialog?) {
        // Both system bars get the same colour; a null dialog or window leaves them as they are.
        dialog?.window?.statusBarColor =
                ResourcesCompat.getColor(
                        resources,
                        R.color.colorMainBackground60,
                        null
                )
        dialog?.window?.navigationBarColor =
                ResourcesCompat.getColor(
                        resources,
                        R.color.colorMainBackground60,
                        null
                )
    }

    /**
     * Read on first access; a missing STATUS gives null, which onViewCreated treats as 0.
     */
    private val priority by lazy {
        arguments?.get("STATUS") as? Int
    }

    /**
     * Only newInstanceWithNoEnabled stores NO_ENABLED; when it is absent this is null and the
     * no-priority row is shown.
     */
    private val noEnabled by lazy {
        arguments?.get("NO_ENABLED") as? Boolean
    }

    override fun getTheme(): Int {
        return R.style.TransparentDialog
    }

    /**
     * Reports null rather than 0, although a STATUS of 0 is what ticks this row.
     */
    private fun onClearClicked(v: View) {
        selectionListener?.onSelected(null)
        dismiss()
    }

    /**
     * Closes without calling the listener, so the caller is not told of any choice.
     */
    private fun onDismissClicked(v: View) {
        dismiss()
    }

    private fun onPriority1Clicked(v: View) {
        selectionListener?.onSelected(1)
        dismiss()
    }

    private fun onPriority2Clicked(v: View) {
        selectionListener?.onSelected(2)
        dismiss()
    }

    private fun onPriority3Clicked(v: View) {
        selectionListener?.onSelected(3)
        dismiss()
    }
    private fun onPriority4Clicked(v: View) {
        selectionListener?.onSelected(4)
        dismiss()
    }


    // Swallows clicks on the dialog body so they don't reach the dismissing container
    private fun onNoOpClick(v: View) {}

    private fun onCancelClicked(v: View) {
        dismiss()
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Example: newInstance(2) leaves noEnabled null, so the no-priority row is shown and only
        // ivCheck2Priority gets the tick.
        if (noEnabled?: true) ViewUtils.show(requireBinding().llNoPriority)
        else ViewUtils.hide(requireBinding().llNoPriority)
        // A missing priority ticks the no-priority row; values outside 0..4 tick nothing.
        when (priority?: 0) {
            0 -> requireBinding().ivCheckNoPriority.setImageResource(R.drawable.ic_task_comp)
            1 -> requireBinding().ivCheck1Priority.setImageResource(R.drawable.ic_task_comp)
            2 -> requireBinding().ivCheck2Priority.setImageResource(R.drawable.ic_task_comp)
            3 -> requireBinding().ivCheck3Priority.setImageResource(R.drawable.ic_task_comp)
            4 -> requireBinding().ivCheck4Priority.setImageResource(R.drawable.ic_task_comp)
        }
        requireBinding().llNoPriority.setOnClickListener { onClearClicked(it) }
        requireBinding().ll1Priority.setOnClickListener { onPriority1Clicked(it) }
        requireBinding().ll2Priority.setOnClickListener { onPriority2Clicked(it) }
        requireBinding().ll3Priority.setOnClickListener { onPriority3Clicked(it) }
        requireBinding().ll4Priority.setOnClickListener { onPriority4Clicked(it) }
        requireBinding().flDialog.setOnClickListener { onNoOpClick(it) }
        requireBinding().ivClose.setOnClickListener { onCancelClicked(it) }
        requireBinding().container.setOnClickListener { onDismissClicked(it) }
    }

    fun interface SelectionListener {
        fun onSelected(priority: Int?)
    }

    fun setSelectionListener(listener: SelectionListener?) {
        this.selectionListener = listener
    }

    companion object {

        fun newInstance(priority: Int): PrioritySelectDialog {
            val fragment = PrioritySelectDialog()

            val bundle = Bundle()
            bundle.putInt("STATUS", priority)
            fragment.arguments = bundle

            return fragment
        }

        /**
         * Passing enabled = false hides the no-priority row, leaving only priorities 1 to 4 or
         * dismissing.
         */
        fun newInstanceWithNoEnabled(priority: Int, enabled: Boolean): PrioritySelectDialog {
            val fragment = PrioritySelectDialog()

            val bundle = Bundle()
            bundle.putInt("STATUS", priority)
            bundle.putBoolean("NO_ENABLED", enabled)
            fragment.arguments = bundle

            return fragment
        }
    }
}
