/*
 * Wraps View visibility and alpha changes, resource colour lookups and dp conversion. The
 * extension functions on View, ImageView and ProgressBar forward to ViewUtils.
 */
package utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.utils.views.CustomButton
import kotlin.math.roundToInt

/**
 * Visibility, colour and size helpers for views.
 */
object ViewUtils {

    fun show(view: View) {
        view.visibility = View.VISIBLE
        // Resets the alpha that dim lowers to 0.3, so a dimmed view that is shown again is fully
        // opaque.
        view.alpha = 1f
    }

    fun hide(view: View) {
        // GONE frees the view's layout space; invisible below keeps it.
        view.visibility = View.GONE
    }

    /**
     * Shown, but faded, for a control that is there and cannot be used now.
     */
    fun dim(view: View) {
        view.visibility = View.VISIBLE
        view.alpha = 0.3f
    }

    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    fun getColor(@ColorRes colorRes: Int, context: Context): Int = ContextCompat.getColor(context, colorRes)

    /**
     * Multiplies by the screen density and rounds: 16 at density 2.625 gives 42.
     */
    fun dp(context: Context, value: Int): Int = (value * context.resources.displayMetrics.density).roundToInt()

    /**
     * A toolbar's save button is hidden on screens that save nothing.
     */
    fun setupButton(button: CustomButton) = hide(button)
}

/**
 * Goes through ViewUtils.show, so the alpha is reset as well.
 */
fun View.show() = ViewUtils.show(this)

fun View.hide() = ViewUtils.hide(this)

/**
 * Tints an icon with the theme's icon colour.
 */
fun ImageView.tint() = setColorFilter(ViewUtils.getColor(R.color.iconColor, context), PorterDuff.Mode.SRC_IN)

fun getDrawableRes(@DrawableRes drawableRes: Int, context: Context): Drawable? = ContextCompat.getDrawable(context, drawableRes)

/**
 * Sets the tint of the indeterminate spinner only.
 */
fun ProgressBar.tintProgressBar(@ColorRes colorRes: Int) {
    indeterminateTintList = ColorStateList.valueOf(ViewUtils.getColor(colorRes, context))
}
