/*
 * The base class inflates the binding, and the clicks are wired once the view exists. OK reports
 * feedback and then dismisses. The close icon and the root layout only dismiss, while the inner
 * dialog layout swallows taps. Both listeners are optional and kept only in plain fields.
 */
package feedback

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.binding.DialogFeedbackBinding
import app.ui.base.BindingDialogFragment
import com.ixnetra.ixtavio.R

/**
 * Asks the user for feedback. OK counts as feedback given; the close icon and a tap outside only
 * close it. Every way of closing it reaches the dismiss listener.
 */
class FeedbackDialog : BindingDialogFragment<DialogFeedbackBinding>(DialogFeedbackBinding::inflate) {

    interface Listener {
        fun onFeedbackGiven()
    }

    interface DismissListener {
        fun onDismissed()
    }

    private var listener: Listener? = null
    private var dismissListener: DismissListener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setDismissListener(listener: DismissListener) {
        this.dismissListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.okButton.setOnClickListener {
            // The feedback listener runs before dismiss(), so onFeedbackGiven always comes before
            // onDismissed.
            listener?.onFeedbackGiven()
            dismiss()
        }
        // This empty handler takes taps on the dialog body, so they do not reach rootLayout and
        // close the dialog.
        binding.dialogLayout.setOnClickListener { }
        binding.closeIcon.setOnClickListener { dismiss() }
        binding.rootLayout.setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal for OK, the close icon, an outside tap and any other
        // dismissal alike.
        dismissListener?.onDismissed()
    }

    override fun initDialog(dialog: Dialog?) {
        // Both system bars get the same background colour as the dialog's surroundings.
        dialog?.window?.statusBarColor = ResourcesCompat.getColor(resources, R.color.colorMainBackground60, null)
        dialog?.window?.navigationBarColor = ResourcesCompat.getColor(resources, R.color.colorMainBackground60, null)
    }

    override fun getTheme() = R.style.TransparentDialog
}
