/*
 * Shows a fixed note text. The binding is inflated without attaching it to the container. Once the
 * view exists, the text view is filled from a string resource, and screenName gives the base
 * fragment a constant name.
 */
package notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentNoteBinding
import app.ui.base.BindingFragment
import com.ixnetra.ixtavio.R

/**
 * The Notes tab, page 0 of the main screen.
 */
class NotesFragment : BindingFragment<FragmentNoteBinding>() {

    override val screenName: String = "NotesFragment"

    /**
     * attachToParent is false because the fragment's view is attached by the fragment manager, not
     * here.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentNoteBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvNote.setText(R.string.note_to_desc)
    }
}
