/*
 * Hosts AddFolderFragment for creating a new folder or editing an existing one. The extras from
 * createIntent set the mode: a FolderDto under the folder key means edit, and no FolderDto means
 * new. Both the folder and its parent go to AddFolderViewModel. Pressing back saves in edit mode
 * and simply finishes in new mode. Any saveFailed emission finishes the activity.
 */
package com.ixnetra.ixtavio.ui.add.folder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import addfolder.AddFolderFragment
import addfolder.AddFolderViewModel
import app.ui.base.BindingActivity
import app.binding.AddFolderActivityBinding
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.domain.dto.FolderDto

class AddFolderActivity: BindingActivity<AddFolderActivityBinding>(AddFolderActivityBinding::inflate) {

    companion object{
        private const val FOLDER_KEY = "FOLDER"
        private const val PARENT_KEY = "PARENT"

        fun getFolderKey(): String {
            return FOLDER_KEY
        }

        fun getParentKey(): String {
            return PARENT_KEY
        }
        fun createIntent(folder: FolderDto?,  parent: FolderDto?, activity: Activity) =
            Intent(activity, AddFolderActivity::class.java).apply {
                // A null folder or parent is not put at all, so onInitView reads null for it.
                folder?.let { putExtra(FOLDER_KEY, it)}
                parent?.let { putExtra(PARENT_KEY, it)}
            }
    }
    private var folder: FolderDto? = null
    private val folderViewModel: AddFolderViewModel by viewModels()

    /**
     * Enabled from the start, so it replaces the default back behaviour completely.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            this@AddFolderActivity.handleBack()
        }
    }

    override val viewModel: AddFolderViewModel get() = folderViewModel

    fun handleBack() {
        if (folder != null) {
            // In edit mode the activity stays open here. In this class, only the saveFailed
            // observer finishes it on this path.
            folderViewModel.save()
        } else {
            finish()
        }
    }

    override fun onInitView(bundle: Bundle?) {
        onBackPressedDispatcher.addCallback(this,backCallback)
        // as? turns a missing extra, or one of another type, into null, which means new-folder
        // mode.
        folder = intent?.extras?.get(getFolderKey()) as? FolderDto
        val parent = intent?.extras?.get(getParentKey()) as? FolderDto
        // The view model is initialised before the fragment is added below.
        folderViewModel.initFolder(folder, parent)

        if (folder == null) {
            folderViewModel.name.setValue(this@AddFolderActivity.getString(R.string.new_folder))
        } else {
            folderViewModel.name.setValue(this@AddFolderActivity.getString(R.string.edit_folder))
        }

        val fragment = AddFolderFragment()
        replaceFragment(R.id.flContainer, fragment, AddFolderFragment::class.java.name)

        // The emitted value is ignored, and any emission closes the activity.
        folderViewModel.saveFailed.observe(this) {
            finish()
        }
    }

}
