/*
 * A dialog fragment that collects a password and reports it through a PasswordListener. It serves
 * both export and import. The caller builds it with newInstance, which stores the title in
 * arguments under "TITLE". The caller then sets the listener and shows the dialog, and
 * onViewCreated reads the title back and wires the views. Closing with the icon or by tapping
 * outside dismisses without calling the listener.
 */
package com.ixnetra.ixtavio.ui.settings.export

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.ui.base.BindingDialogFragment
import com.ixnetra.ixtavio.R
import common.SimpleTextWatcher
import app.binding.DialogInputPasswordBinding

class ImportPasswordDialog : BindingDialogFragment<DialogInputPasswordBinding>(DialogInputPasswordBinding::inflate) {

    interface PasswordListener {
        fun onPasswordEntered(password: String)
    }

    /**
     * Kept as a plain field rather than in arguments; while it is null, OK only dismisses.
     */
    private var passwordListener: PasswordListener? = null

    // region Dialog overrides ==========================================

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the title put in by newInstance. A missing or empty title leaves the layout's own
        // text.
        val title: String? by lazy {
            arguments?.get("TITLE") as? String
        }
        if (!title.isNullOrEmpty()) {
            binding.titleText.setText(title)
        }

        // Disabled at start, since the field is empty.
        binding.okButton.setButtonEnabled(false)

        // the OK button needs a password of at least 6 characters
        binding.passwordEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // For example, "abcde" (5) keeps OK disabled and "abcdef" (6) enables it. A null
                // editable counts as length 0.
                binding.okButton.setButtonEnabled((editable?.length ?: 0) >= 6)
            }
        })

        binding.okButton.setOnClickListener {
            // The listener gets the text before dismiss, so the caller's work starts while the
            // dialog is still attached.
            passwordListener?.onPasswordEntered(binding.passwordEdit.text.toString())
            dismiss()
        }

        // The empty listener makes the dialog body consume taps. Only taps outside it reach
        // rootLayout, which calls dismiss.
        binding.dialogLayout.setOnClickListener {}
        binding.closeIcon.setOnClickListener { dismiss() }
        binding.rootLayout.setOnClickListener { dismiss() }
    }

    /**
     * The transparent theme lets rootLayout fill the screen around the dialog body.
     */
    override fun getTheme(): Int = R.style.TransparentDialog

    override fun initDialog(dialog: Dialog?) {
        // Both bars take the same semi-transparent background color as the dialog backdrop.
        dialog?.window?.statusBarColor = ResourcesCompat.getColor(resources, R.color.colorMainBackground60, null)
        dialog?.window?.navigationBarColor = ResourcesCompat.getColor(resources, R.color.colorMainBackground60, null)
    }

    // endregion Dialog overrides =======================================

    // region factory ===================================================

    fun setPasswordListener(passwordListener: PasswordListener) {
        this.passwordListener = passwordListener
    }

    /**
     * Creating the dialog through this factory puts the title in arguments, where onViewCreated
     * looks for it.
     */
    companion object ImportPasswordDialogFactory {
        fun newInstance(title: String): ImportPasswordDialog {
            val dialog = ImportPasswordDialog()
            val args = Bundle()
            args.putString("TITLE", title)
            dialog.arguments = args
            return dialog
        }
    }

    // endregion factory ================================================

}
