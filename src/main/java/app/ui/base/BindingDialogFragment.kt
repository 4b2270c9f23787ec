/*
 * Base dialog fragment that inflates its view binding with the constructor's lambda and keeps it
 * only between onCreateView and onDestroyView. initDialog runs first and receives the fragment's
 * dialog, which is null when the fragment is not shown as a dialog.
 */
package app.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

abstract class BindingDialogFragment<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : DialogFragment() {

    private var _binding: VB? = null

    /**
     * Throws NullPointerException outside the view's lifetime; bindingOrNull is the non-throwing
     * variant.
     */
    fun requireBinding(): VB = _binding!!

    val binding: VB
        get() = requireBinding()

    val bindingOrNull: VB?
        get() = _binding

    abstract fun initDialog(dialog: Dialog?)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initDialog(dialog)
        _binding = bindingInflater(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here lets the view hierarchy be released while the fragment instance lives on.
        _binding = null
    }
}
