package com.ixnetra.ixtavio.ui.projects

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import app.ui.base.BindingActivity
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.databinding.ActivityPriorityBinding
import project.ProjectFragment
import app.project.viewmodel.ProjectViewModel
import util.hide
import util.show

class PriorityActivity :
    BindingActivity<ActivityPriorityBinding>(ActivityPriorityBinding::inflate) {
    override val viewModel by viewModels<ProjectViewModel>()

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
        val priority: Int? by lazy { intent?.extras?.get(getTagKey()) as? Int }
        // Without a priority extra the screen is left unset
        val position = priority ?: return
        viewModel.selectPosition(position)
        binding.toolbar.tvTitle.setText(getString(R.string.matrix))
        binding.toolbar.btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        updatePriorityIcon(position)

        val tabDataAdapter = ProjectFragment()
        showFragment(
            R.id.flContainer,
            tabDataAdapter,
            tabDataAdapter.javaClass.name,
        )

        viewModel.loading.observe(this) { enabled ->
            if (enabled) {
                if (viewModel.isFirstTaskEnabled()) {
                    binding.editLayout.alpha = 1f
                } else {
                    binding.editLayout.alpha = 0.5f
                }
                if (viewModel.isMoveEnabled()) {
                    binding.moveLayout.alpha = 1f
                } else {
                    binding.moveLayout.alpha = 0.5f
                }
                if (viewModel.isCompleteAction()) {
                    binding.completeLayout.alpha = 1f
                    binding.compMenuText.text = getString(R.string.complete)
                } else if (viewModel.isUncompleteAction()) {
                    binding.completeLayout.alpha = 1f
                    binding.compMenuText.text = getString(R.string.not_complete)
                } else {
                    binding.completeLayout.alpha = 0.5f
                    binding.compMenuText.text = getString(R.string.complete)
                }
                if (viewModel.isDeleteEnabled()) {
                    binding.deleteLayout.alpha = 1f
                } else {
                    binding.deleteLayout.alpha = 0.5f
                }
                binding.llMenu.show()
                backPressedCallback.isEnabled = true
            } else {
                binding.llMenu.hide()
                backPressedCallback.isEnabled = false
            }
        }

        binding.editLayout.setOnClickListener {
            viewModel.openFirstTask()
        }
        binding.moveLayout.setOnClickListener {
            viewModel.requestMove()
        }
        binding.completeLayout.setOnClickListener {
            viewModel.completeSelectedTasks()
        }
        binding.deleteLayout.setOnClickListener {
            viewModel.deleteSelectedTasks()
        }
    }

    fun updatePriorityIcon(priority: Int) {
        if (priority == 1) {
            binding.folderIconImage.setImageResource(R.drawable.ic_one)
        } else if (priority == 2) {
            binding.folderIconImage.setImageResource(R.drawable.ic_two)
        } else if (priority == 3) {
            binding.folderIconImage.setImageResource(R.drawable.ic_three)
        } else if (priority == 4) {
            binding.folderIconImage.setImageResource(R.drawable.ic_four)
        }
        binding.tvFolderNote.hide()
        binding.folderLayout.setOnClickListener {}
    }

    override val statusBarColorRes: Int get() = R.color.colorBlueStatusBar

    companion object {
        private val TAG = "PRIORITY"
        fun getTagKey() = TAG

        fun createIntent(activity: Activity, priority: Int): Intent {
            val intent = Intent(activity, PriorityActivity::class.java)
            intent.putExtra(getTagKey(), priority)
            return intent
        }
    }
}
