/*
 * Shows the tasks for one priority level, chosen by an Int extra that createIntent puts under the
 * TAG key. It also hosts ProjectFragment in flContainer. The view model's loading LiveData acts as
 * the switch for a selection action menu. When it is true, the menu is shown, each action is
 * dimmed to half opacity if the view model reports it unavailable, and a back callback is enabled.
 * That callback sets loading to false, which hides the menu and disables the callback again. The
 * menu buttons only forward to view model actions.
 */
package com.ixnetra.ixtavio.ui.projects

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import app.ui.base.BindingActivity
import com.ixnetra.ixtavio.R
import app.binding.PriorityActivityBinding
import app.project.viewmodel.ProjectFragment
import app.project.viewmodel.ProjectViewModel
import utils.hide
import utils.show

class PriorityActivity :
    BindingActivity<PriorityActivityBinding>(PriorityActivityBinding::inflate) {
    override val viewModel by viewModels<ProjectViewModel>()

    /**
     * Starts disabled so back closes the activity normally; while enabled it takes the first back
     * press to close the menu instead.
     */
    private val backPressedCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                hideMenu()
            }
        }

    fun hideMenu() {
        viewModel.loading.value = false
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        onBackPressedDispatcher.addCallback(this@PriorityActivity, backPressedCallback)
        // A missing key or a value that is not an Int both give null here.
        val priority: Int? by lazy { intent?.extras?.get(getTagKey()) as? Int }
        // Without a priority extra the screen is left unset
        val position = priority ?: return
        viewModel.selectPosition(position)
        binding.toolbar.tvTitle.setText(getString(R.string.matrix))
        binding.toolbar.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        updatePriorityIcon(position)

        val tabDataAdapter = ProjectFragment()
        replaceFragment(
            R.id.flContainer,
            tabDataAdapter,
            ProjectFragment::class.java.name,
        )

        // The observer runs on every loading change, so the menu's opacity and label are
        // recalculated from the view model flags each time it opens.
        viewModel.loading.observe(this) { enabled ->
            if (enabled) {
                if (viewModel.isFirstTaskEnabled) {
                    binding.llEdit.alpha = 1f
                } else {
                    binding.llEdit.alpha = 0.5f
                }
                if (viewModel.isMoveEnabled) {
                    binding.llMove.alpha = 1f
                } else {
                    binding.llMove.alpha = 0.5f
                }
                // Complete is checked before uncomplete, so if both flags are true the label reads
                // complete; when neither is true the entry is dimmed and keeps the complete label.
                if (viewModel.isCompleteAction) {
                    binding.llComplete.alpha = 1f
                    binding.tvCompMenu.text = getString(R.string.complete)
                } else if (viewModel.isUncompleteAction) {
                    binding.llComplete.alpha = 1f
                    binding.tvCompMenu.text = getString(R.string.not_complete)
                } else {
                    binding.llComplete.alpha = 0.5f
                    binding.tvCompMenu.text = getString(R.string.complete)
                }
                if (viewModel.isDeleteEnabled) {
                    binding.llDelete.alpha = 1f
                } else {
                    binding.llDelete.alpha = 0.5f
                }
                binding.llMenu.show()
                backPressedCallback.isEnabled = true
            } else {
                binding.llMenu.hide()
                backPressedCallback.isEnabled = false
            }
        }

        binding.llEdit.setOnClickListener {
            viewModel.openFirstTask()
        }
        binding.llMove.setOnClickListener {
            viewModel.requestMove()
        }
        binding.llComplete.setOnClickListener {
            viewModel.completeSelectedTasks()
        }
        binding.llDelete.setOnClickListener {
            viewModel.deleteSelectedTasks()
        }
    }

    /**
     * Maps 1–4 to their icons, so a priority of 3 shows ic_three; any other value leaves the
     * current image. It always hides the folder note and gives llFolder a click listener that does
     * nothing.
     */
    fun updatePriorityIcon(priority: Int) {
        if (priority == 1) {
            binding.ivFolderName.setImageResource(R.drawable.ic_one)
        } else if (priority == 2) {
            binding.ivFolderName.setImageResource(R.drawable.ic_two)
        } else if (priority == 3) {
            binding.ivFolderName.setImageResource(R.drawable.ic_three)
        } else if (priority == 4) {
            binding.ivFolderName.setImageResource(R.drawable.ic_four)
        }
        binding.tvFolderNote.hide()
        binding.llFolder.setOnClickListener {}
    }

    override val statusBarColorRes: Int get() = R.color.colorBlueStatusBar

    companion object {
        /**
         * Used as the extra key by both createIntent and onInitView, and both reach it through
         * getTagKey, so writer and reader always agree.
         */
        private val TAG = "PRIORITY"
        fun getTagKey() = TAG

        /**
         * For example, createIntent(activity, 2) stores 2 under the key, and the started screen
         * then calls selectPosition(2) and shows ic_two.
         */
        fun createIntent(activity: Activity, priority: Int): Intent {
            val intent = Intent(activity, PriorityActivity::class.java)
            intent.putExtra(getTagKey(), priority)
            return intent
        }
    }
}
