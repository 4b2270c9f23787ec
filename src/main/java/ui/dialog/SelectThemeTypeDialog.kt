/*
 * Shows a theme picker with Light, Night and System rows, marks the current choice and reports a
 * tapped row as a number. newInstance puts the current theme in the arguments under "STATUS".
 * onViewCreated reads it to place the check icon and attaches the click handlers. Each row handler
 * passes its number to the listener from setListener before dismissing.
 */
package ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.ui.base.BindingDialogFragment
import com.ixnetra.ixtavio.R
import app.binding.SelectThemeDialogBinding

class SelectThemeTypeDialog : BindingDialogFragment<SelectThemeDialogBinding>(
    SelectThemeDialogBinding::inflate
) {

    companion object {
        /**
         * Theme 1 is Light, 2 is Night and 0 is System, the same numbers onSelected reports.
         */
        fun newInstance(theme: Int): SelectThemeTypeDialog {
            val args = Bundle()
            val fragment = SelectThemeTypeDialog()
            args.putInt("STATUS", theme)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays null until setListener runs. Being a plain field, it is not restored with the
     * arguments when the fragment is recreated, so taps on a recreated dialog only dismiss it.
     */
    private var listener: SelectionListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Here the 0 fallback matches System, so a missing or non-Int argument shows System as
        // checked. Any value other than 0, 1 or 2 marks no row.
        val theme: Int? by lazy {
            arguments?.get("STATUS") as? Int
        }

        when (theme ?: 0) {
            1 -> binding.ivCheckLight.setImageResource(R.drawable.ic_task_comp)
            2 -> binding.ivCheckNight.setImageResource(R.drawable.ic_task_comp)
            0 -> binding.ivCheckSystem.setImageResource(R.drawable.ic_task_comp)
        }

        binding.llLight.setOnClickListener(::onLightClick)
        binding.llNight.setOnClickListener(::onNightClick)
        binding.llSystem.setOnClickListener(::onSystemClick)

        binding.dialogFrame.setOnClickListener(::onEmptyClick)
        binding.ivClose.setOnClickListener(::onCloseClick)
        // Taps on rootContainer dismiss without a selection, the same as the close icon.
        binding.rootContainer.setOnClickListener(::onCancelClick)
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

    private fun onLightClick(view: View) {
        listener?.onSelected(1)
        dismiss()
    }

    private fun onNightClick(view: View) {
        listener?.onSelected(2)
        dismiss()
    }

    private fun onSystemClick(view: View) {
        // System reports 0, the same value that the missing-argument fallback marks as checked.
        listener?.onSelected(0)
        dismiss()
    }

    interface SelectionListener {
        fun onSelected(option: Int)
    }
}
