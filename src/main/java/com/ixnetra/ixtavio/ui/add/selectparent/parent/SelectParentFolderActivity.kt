/*
 * Lets the user pick a parent folder by walking a folder tree, one fragment per level. The caller
 * passes the folder list through createIntent, and onInitView hands it to the view model. The view
 * model then drives the screen through LiveData. A folder click pushes that folder's level. A
 * parent choice or the save button returns the result and closes the screen. saveVisibility shows
 * or hides the save button.
 */
package com.ixnetra.ixtavio.ui.add.selectparent.parent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.ui.base.BindingActivity
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.domain.dto.FolderDto
import app.binding.ActivitySelectParentFolderBinding
import selectparent.SelectParentFolderViewModel
import selectparent.SelectParentFolderItemFragment
import utils.hide
import utils.show

/**
 * Returns the chosen folder as a result under the "SELECTED_PARENT" key.
 */
class SelectParentFolderActivity :
    BindingActivity<ActivitySelectParentFolderBinding>(ActivitySelectParentFolderBinding::inflate) {
    companion object {
        /**
         * The list travels as a parcelable array list extra, which requires FolderDto to be
         * Parcelable. onInitView reads it back under the same key.
         */
        fun createIntent(
            folders: ArrayList<FolderDto>,
            activity: Activity
        ) = Intent(activity, SelectParentFolderActivity::class.java).also {
            it.putParcelableArrayListExtra(KEY_FOLDER, folders)
        }

        private const val KEY_FOLDER = "FOLDER"
    }

    /**
     * The view model is scoped to this activity and kept across configuration changes.
     */
    override val viewModel: SelectParentFolderViewModel by viewModels()

    /**
     * Goes through the dispatcher so that a pushed child folder level is popped before the
     * activity itself closes.
     */
    private fun onBtnBackClick(v: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onBtnSaveClick(v: View) {
        Intent()
            .also {
                // Uses the same key as the parentSelected result, so the caller reads one key for
                // both ways of choosing.
                it.putExtra("SELECTED_PARENT", viewModel.selectedParent)
                // setResult is called before finish so the caller receives RESULT_OK together with
                // this data.
                setResult(RESULT_OK, it)
            }
        finish()
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        binding.toolbar.title.text = getString(R.string.parent_folder)
        binding.toolbar.backIcon.setOnClickListener(::onBtnBackClick)

        // If the extra is missing, null is passed to setFolders.
        val folders = intent?.extras?.get(KEY_FOLDER) as? ArrayList<FolderDto>
        viewModel.setFolders(folders)

        binding.toolbar.saveButton.setOnClickListener(::onBtnSaveClick)

        // A null argument shows the top level of the folder tree.
        replaceFragment(
            containerViewId = R.id.flContainer,
            fragment = SelectParentFolderItemFragment.newInstance(null),
            tag = SelectParentFolderItemFragment::class.java.name
        )

        // Each opened folder is pushed onto the back stack, so back returns to the previous level.
        viewModel.folderClick.observe(this) {
            // Only these deeper levels use addToBackStack, and the first level was added without
            // it. So once every pushed level is popped, back leaves the activity.
            replaceFragment(
                containerViewId = R.id.flContainer,
                fragment = SelectParentFolderItemFragment.newInstance(it),
                tag = SelectParentFolderItemFragment::class.java.name,
                addToBackStack = true
            )
        }
        viewModel.parentSelected.observe(this) { folder ->
            Intent().also {
                it.putExtra("SELECTED_PARENT", folder)
                setResult(RESULT_OK, it)
            }
            finish()
        }
        // This path closes without setResult, so the caller gets RESULT_CANCELED and no folder.
        viewModel.finishEvent.observe(this) {
            finish()
        }


        // The observer is tied to the activity's lifecycle. It stops receiving updates while the
        // activity is stopped and is given the latest value when the activity starts again.
        viewModel.saveVisibility.observe(this) { isVisible ->
            binding.toolbar.saveButton.also {
                if (isVisible) it.show() else it.hide()
            }
        }
    }
}
