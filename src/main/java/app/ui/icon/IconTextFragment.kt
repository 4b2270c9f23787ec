/*
 * Shows one page of an icon-and-text sequence. create packs a position, a drawable id and two
 * string ids into the arguments Bundle. onViewCreated reads them back and applies them to the
 * inflated binding's image, title and description views. Any missing or non-Int argument falls
 * back to 0.
 */
package app.ui.icon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.binding.FragmentWelcomeInfoBinding
import app.ui.base.BindingFragment

class IconTextFragment : BindingFragment<FragmentWelcomeInfoBinding>() {

    private val title = ""

    override val screenName get() = title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each value is read lazily on first access, under the same keys that create writes.
        val pos by lazy {
            (arguments?.get("POS") as? Int) ?: 0
        }
        val image by lazy {
            (arguments?.get("IMAGE") as? Int) ?: 0
        }
        val text by lazy {
            (arguments?.get("TEXT") as? Int) ?: 0
        }
        val subText by lazy {
            (arguments?.get("SUB_TEXT") as? Int) ?: 0
        }

        // The cast result is a non-null Int, so this block always runs, passing 0 when the
        // argument was absent.
        image?.let {
            requireBinding().image.setImageResource(it)
        }

        text?.let {
            requireBinding().titleText.setText(it)
        }

        subText?.let {
            requireBinding().descText.setText(it)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): FragmentWelcomeInfoBinding {
        // attachToRoot is false because the fragment manager adds the returned root view to
        // container itself.
        return FragmentWelcomeInfoBinding.inflate(inflater, container, false)
    }

    companion object FACTORY {
        fun create(pos: Int, @DrawableRes image: Int, @StringRes text: Int, @StringRes subText: Int): IconTextFragment {
            return IconTextFragment().apply {
                arguments = Bundle().apply {
                    putInt("POS", pos)
                    putInt("TEXT", text)
                    putInt("SUB_TEXT", subText)
                    putInt("IMAGE", image)
                }
            }
        }
    }
}
