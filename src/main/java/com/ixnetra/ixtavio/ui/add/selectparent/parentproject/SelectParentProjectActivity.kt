/*
 * Lets the user pick a parent project by browsing folders, and returns the choice to the caller.
 * The container starts with a folder fragment given no folder. Each item from the view model's
 * selectedItemEvent then replaces it with a folder or project fragment. A result is returned under
 * "SELECTED_PARENT" with RESULT_OK from either the save button or projectSelectedEvent.
 */
package com.ixnetra.ixtavio.ui.add.selectparent.parentproject

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.ui.base.BindingActivity
import com.ixnetra.ixtavio.R
import app.binding.ActivitySelectParentProjectBinding
import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import app.ui.selectparent2.SelectParentProjectItemFragment
import app.ui.selectparent.PremiumViewModel

class SelectParentProjectActivity : BindingActivity<ActivitySelectParentProjectBinding>(ActivitySelectParentProjectBinding::inflate) {
    companion object {

    }

    override val viewModel by viewModels<PremiumViewModel>()

    /**
     * Goes through the back dispatcher rather than finish(), so fragments on the back stack are
     * popped first.
     */
    private fun onCancelClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onConfirmClicked(view: View) {
        val intent = Intent()
        intent.putExtra("SELECTED_PARENT", viewModel.selectedProject)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Any other type, including null, leaves the container unchanged.
     */
    private fun showSelectedItem(selectedItem: Any?) {
        when (selectedItem) {
            is FolderDto -> replaceFragment(R.id.flContainer, SelectParentProjectFragment.newInstance(selectedItem), SelectParentProjectFragment::class.java.name, true)
            is ProjectDto -> replaceFragment(R.id.flContainer, SelectParentProjectItemFragment.newInstance(selectedItem), SelectParentProjectItemFragment::class.java.name, true)
        }
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        binding.toolbar.title.text = getString(R.string.parent_project)

        binding.toolbar.backIcon.setOnClickListener { onCancelClicked(it) }
        binding.toolbar.saveButton.setOnClickListener { onConfirmClicked(it) }

        // Unlike the calls in showSelectedItem, this passes no trailing true.
        replaceFragment(R.id.flContainer, SelectParentProjectFragment.newInstance(null), SelectParentProjectFragment::class.java.name)

        viewModel.selectedItemEvent.observe(this) { showSelectedItem(it) }

        viewModel.projectSelectedEvent.observe(this) {
            val intent = Intent()
            intent.putExtra("SELECTED_PARENT", it)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // Finishes without setResult, so the caller gets RESULT_CANCELED unless a result was set
        // earlier.
        viewModel.folderPurchaseEvent.observe(this) {
            finish()
        }


    }
}
