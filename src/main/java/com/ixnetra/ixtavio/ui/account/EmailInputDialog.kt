/*
 * Collects an email address in a dialog, enabling the OK button only while the trimmed text
 * matches an email pattern. On OK, the trimmed text goes to the listener set through
 * setEmailListener, and then the dialog dismisses. If no listener was set, the submission is
 * simply dropped.
 */
package com.ixnetra.ixtavio.ui.account

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.ui.base.BindingDialogFragment
import com.ixnetra.ixtavio.R
import app.binding.DialogInputEmailBinding
import common.SimpleTextWatcher
import utils.CalendarUtils
import java.util.regex.Pattern

class EmailInputDialog : BindingDialogFragment<DialogInputEmailBinding>(DialogInputEmailBinding::inflate) {
    private var emailListener: OnEmailSubmitListener? = null

    interface OnEmailSubmitListener {
        fun onEmailSubmitted(email: String)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts disabled, so an empty field cannot be submitted before any text change.
        binding.okButton.setButtonEnabled(false)

        binding.emailEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                val email = binding.emailEdit.text.toString().trim()
                val emailPattern = "^(?=.{1,64}@)[\\p{L}0-9_-]+(\\.[\\p{L}0-9_-]+)*@" +
                        "[^-][\\p{L}0-9-]+(\\.[\\p{L}0-9-]+)*(\\.[\\p{L}]{2,})\$"

                val pattern = Pattern.compile(emailPattern)
                val matcher = pattern.matcher(email)
                val valid = matcher.matches()
                binding.okButton.setButtonEnabled(valid)
            }
        })

        binding.okButton.setOnClickListener {
            emailListener?.onEmailSubmitted(binding.emailEdit.text.toString().trim())
            // Dismisses even when no listener is set.
            dismiss()
        }
        binding.dialogLayout.setOnClickListener { }
        binding.closeIcon.setOnClickListener { dismiss() }
        binding.rootLayout.setOnClickListener { }


        // bindingOrNull guards against the view being destroyed during the 300 ms delay before the
        // keyboard is hidden.
        bindingOrNull?.emailEdit?.requestFocus()
        Handler(Looper.getMainLooper()).postDelayed({
            bindingOrNull?.emailEdit?.post {
                activity?.let { CalendarUtils.hideKeyboard(it) }
            }
        }, 300)
    }

    override fun initDialog(dialog: Dialog?) {
        // Both system bars take the dialog's dark background colour.
        dialog?.window?.statusBarColor = ResourcesCompat.getColor(resources, R.color.colorMainBackground30, null)
        dialog?.window?.navigationBarColor = ResourcesCompat.getColor(resources, R.color.colorMainBackground30, null)
    }


    override fun getTheme(): Int = R.style.TransparentDialogDarker

    fun setEmailListener(listener: OnEmailSubmitListener) {
        this.emailListener = listener
    }
}
