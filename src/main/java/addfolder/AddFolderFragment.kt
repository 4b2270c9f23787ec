/*
 * Screen for creating or editing a folder. It forwards each edit of the name and note fields, the
 * parent picked in another activity, and each save tap to the activity-scoped AddFolderViewModel.
 * It then redraws itself from that view model's LiveData. The view model's folder object is the
 * shared state, and updateFields copies it into the inputs when the view is created and again
 * whenever parentChanged fires. saveEnabled drives the floating button's tint, enabled state and
 * visibility, while name drives the toolbar title. All observers use viewLifecycleOwner, so they
 * stop when the view is destroyed.
 */
package addfolder

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.binding.AddFolderFragmentBinding
import app.core.ProfileCheck
import app.ui.base.BindingFragment
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.ui.add.selectparent.parent.SelectParentFolderActivity
import kotlinx.coroutines.launch
import utils.hide

class AddFolderFragment : BindingFragment<AddFolderFragmentBinding>() {

    /**
     * activityViewModels shares one instance with the host activity, so whatever the activity puts
     * into the view model, such as the folder passed to initFolder, is what this fragment reads
     * and edits.
     */
    private val viewModel by activityViewModels<AddFolderViewModel>()

    private val title = ""

    override val screenName: String
        get() = title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().toolbar.saveButton.hide()

        requireBinding().fab.setOnClickListener {
            viewModel.save()
        }

        requireBinding().toolbar.backIcon.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        // The callback reads the chosen folder from the "SELECTED_PARENT" extra. Any result other
        // than RESULT_OK leaves the current parent untouched.
        val parentResultLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                // On API 33 and above, the typed getParcelable overload is used; older versions
                // fall back to the untyped call.
                val parent:FolderDto? = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.data?.extras?.getParcelable("SELECTED_PARENT", FolderDto::class.java)
                    else  it.data?.extras?.getParcelable("SELECTED_PARENT")
                // A null parent, for example when the extra is missing, clears both parentId and
                // parentName in the view model.
                viewModel.updateParent(parent)
            }
        }

        requireBinding().llParent.setOnClickListener {
            // The picker cannot open until the view model holds a folder; the current folder is
            // sent to it as a one-element list.
            val folder = viewModel.folder ?: return@setOnClickListener
            val list = arrayListOf(folder)
            parentResultLauncher.launch(
                    SelectParentFolderActivity.createIntent(list, requireActivity())
            )
        }

        requireBinding().toolbar.saveButton.setOnClickListener { viewModel.save() }

        viewModel.name.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            requireBinding().toolbar.title.text = it
        }

        // When true, the button gets the colorFab tint and is shown and enabled; when false, it
        // gets colorFabDisabled and is hidden and disabled.
        viewModel.saveEnabled.observe(viewLifecycleOwner) {
            if (it) {
                requireBinding().fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorFab)))
                requireBinding().fab.setEnabled(true)
                requireBinding().fab.show()

            } else {
                requireBinding().fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorFabDisabled)))
                requireBinding().fab.setEnabled(false)
                requireBinding().fab.hide()
            }
        }

        // updateFields rewrites the name and note as well as the parent label, and those setText
        // calls fire the text watchers again.
        viewModel.parentChanged.observe(viewLifecycleOwner){
            updateFields()
        }

        val imeAction = EditorInfo.IME_ACTION_DONE
        requireBinding().etName.imeOptions = imeAction
        requireBinding().etName.setRawInputType(InputType.TYPE_CLASS_TEXT)
        // Each edit sends the full text to updateName, which stores it on the folder and
        // recomputes saveEnabled.
        requireBinding().etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = requireBinding().etName.text.toString()
                viewModel.updateName(text)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        requireBinding().etNote.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = requireBinding().etNote.text.toString()
                viewModel.updateNote(text)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // -- Block input when the folder limit has been reached
        viewLifecycleOwner.lifecycleScope.launch {
            // If shouldBlockUI returns true, a tap on flClickableHolder raises premiumCheckError
            // and the name field is not focused. Otherwise the name field takes focus.
            val hasReachedLimit = Preferences.hasLimitReachedFolders
            if (ProfileCheck.shouldBlockUI(hasReachedLimit)) {
                requireBinding().flClickableHolder.setOnClickListener {
                    viewModel.premiumCheckError.trigger()
                }
            } else requireBinding().etName.requestFocus()
        }


        // This runs after both watchers are attached, so setText pushes the stored name through
        // updateName. An existing folder with a non-blank name therefore starts with saving
        // enabled.
        updateFields()
    }

    override fun createBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): AddFolderFragmentBinding {
        return AddFolderFragmentBinding.inflate(inflater, container, false)
    }


    fun updateFields() {
        viewModel.folder?.let { folder ->
            requireBinding().etName.setText(folder.name)
            // post defers setSelection until the new text is laid out. The bindingOrNull check
            // skips it if the view was destroyed in the meantime.
            requireBinding().etName.post { // -- Move cursor to end of text
                if(bindingOrNull?.etName == null) return@post
                requireBinding().etName.setSelection(requireBinding().etName.text.length)
            }
            requireBinding().etNote.setText(folder.note)
            requireBinding().etNote.post { // -- Move cursor to end of text
                if(bindingOrNull?.etNote == null) return@post
                requireBinding().etNote.setSelection(requireBinding().etNote.text.length)
            }
            // With no parentId, the parent label is blanked rather than showing a stale
            // parentName.
            if (folder.parentId == null)
                requireBinding().tvParent.text = ""
            else
                requireBinding().tvParent.text = folder.parentName
        }
    }
}
