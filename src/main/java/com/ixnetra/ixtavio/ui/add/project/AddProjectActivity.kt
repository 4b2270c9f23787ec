package com.ixnetra.ixtavio.ui.add.project

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import addproject.AddProjectFragment
import addproject.AddProjectViewModel
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import app.ui.base.BindingActivity
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import app.binding.AddProjectActivityBinding

/**
 * Hosts AddProjectFragment for creating or editing a project; the extras read in onInitView choose
 * the mode and seed the view model.
 */
class AddProjectActivity :
    BindingActivity<AddProjectActivityBinding>(AddProjectActivityBinding::inflate) {
    companion object {
        fun getProjectKey() = KEY_PROJECT
        fun getParentKey() = KEY_PARENT
        fun getPriorityKey() = KEY_PRIORITY
        fun getNoEnabledKey() = KEY_NO_ENABLED

        /**
         * Only non-null arguments become extras, so a missing extra later reads back as null,
         * except noEnabled, which falls back to true.
         */
        fun createIntent(
            project: ProjectDto?,
            parent: FolderDto?,
            priority: Int?,
            noEnabled: Boolean?,
            activity: Activity
        ) = Intent(activity, AddProjectActivity::class.java).also {
            if (project != null)
                it.putExtra(KEY_PROJECT, project)
            if (parent != null)
                it.putExtra(KEY_PARENT, parent)
            if (priority != null)
                it.putExtra(KEY_PRIORITY, priority)
            if (noEnabled != null)
                it.putExtra(KEY_NO_ENABLED, noEnabled)
        }

        /**
         * These keys are private, so other code reaches them through the getters above.
         */
        private const val KEY_PROJECT = "PROJECT"
        private const val KEY_PARENT = "PARENT"
        private const val KEY_PRIORITY = "PRIORITY"
        private const val KEY_NO_ENABLED = "NO_ENABLED"
    }

    override val viewModel: AddProjectViewModel by viewModels()

    /**
     * The callback is enabled from the start, so every back press runs handleBack instead of the
     * default behaviour.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBack()
        }
    }

    /**
     * In edit mode, back asks the view model to save and does not finish the activity here.
     */
    fun handleBack() = if (project != null) {
        // Caso edição
        viewModel.save()
    } else {
        // Caso criação
        finish()
    }

    /**
     * This is lazy so the intent is read only on first use; the as? cast gives null if the extra
     * is absent or of another type.
     */
    private val project by lazy {
        intent?.extras?.get(KEY_PROJECT) as? ProjectDto
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // Passing this as owner ties the callback to the activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        val project: ProjectDto? = project
        val parentFolder: FolderDto? = intent?.extras?.get(KEY_PARENT) as? FolderDto
        val priority: Int? = intent?.extras?.get(KEY_PRIORITY) as? Int
        // For example, createIntent with noEnabled = null adds no extra, so noEnabled becomes
        // true.
        val noEnabled = intent?.extras?.get(KEY_NO_ENABLED) as? Boolean ?: true
        viewModel.load(project, parentFolder, priority, noEnabled)

        // The title uses the same null test on project as handleBack.
        if (project == null) {
            viewModel.title.value = getString(R.string.new_project)
        } else {
            viewModel.title.value = getString(R.string.edit_project)
        }

        replaceFragment(
            containerViewId = R.id.flContainer,
            fragment = AddProjectFragment(),
            tag = AddProjectFragment::class.java.name
        )

        // Any error event closes the activity, whatever its value.
        viewModel.errorEvent.observe(this) {
            finish()
        }
    }
}
