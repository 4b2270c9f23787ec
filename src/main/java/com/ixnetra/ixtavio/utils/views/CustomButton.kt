/*
 * A RelativeLayout button that inflates its own layout and applies text, background and text color
 * from XML attributes. While loading, it swaps the label for a tinted progress bar. showLoading
 * and showContent change enablement and visibility together, and setLoading picks one of them.
 */
package com.ixnetra.ixtavio.utils.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.StringRes
import app.binding.ViewCustomButtonBinding
import com.ixnetra.ixtavio.R
import utils.ViewUtils
import utils.getDrawableRes
import utils.tintProgressBar

class CustomButton(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : RelativeLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Passing this as the parent attaches the inflated views directly to the button.
     */
    private val binding = ViewCustomButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.progressBar.tintProgressBar(R.color.colorMainBackground)

        attrs?.also { attr ->
            val typedArray = context.obtainStyledAttributes(attr, R.styleable.CustomButton)

            // Attribute indices within R.styleable.CustomButton
            if (typedArray.hasValue(2)) {
                binding.buttonText.text = typedArray.getString(2)
            }
            // When attribute 3 is present and false, the default main-button selector becomes the
            // background.
            if (typedArray.hasValue(3) && !typedArray.getBoolean(3, false)) {
                binding.container.background = getDrawableRes(R.drawable.selector_main_button, context)
            }
            // This check runs after attribute 3, so a background given at index 0 wins when both
            // are set.
            if (typedArray.hasValue(0)) {
                val resId = typedArray.getResourceId(0, R.drawable.selector_main_button)
                binding.container.background = getDrawableRes(resId, context)
            }
            if (typedArray.hasValue(1)) {
                val textColorResId = typedArray.getResourceId(1, R.color.colorMainBackground)
                val colorInt = ViewUtils.getColor(textColorResId, context)
                binding.buttonText.setTextColor(colorInt)
            }

            // The TypedArray is released only when attrs was non-null, which is the only case
            // where it was obtained.
            typedArray.recycle()
        }
    }

    fun showContent() {
        isEnabled = true
        binding.progressBar.visibility = View.GONE
        binding.buttonText.visibility = View.VISIBLE
    }

    fun showLoading() {
        // Only the outer view is disabled here, while setButtonEnabled also changes the container.
        isEnabled = false
        binding.progressBar.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the text's space, so the button keeps its size while
        // the progress bar shows.
        binding.buttonText.visibility = View.INVISIBLE
    }

    fun setButtonEnabled(enabled: Boolean) {
        isEnabled = enabled
        // The container gets the same state so its selector background can reflect it.
        binding.container.isEnabled = enabled
    }

    fun setButtonText(text: String) {
        binding.buttonText.text = text
    }

    fun setButtonText(@StringRes stringRes: Int) {
        binding.buttonText.text = context.getString(stringRes)
    }

    fun setLoading(loading: Boolean) = if (loading) showLoading() else showContent()
}
