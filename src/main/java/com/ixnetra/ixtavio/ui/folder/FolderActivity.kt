/*
 * Shows one folder passed in the launching intent: its name and note on top, FolderFragment in
 * flContainer, and an action menu for selected items. The menu follows viewModel.loading. When it
 * is true, the menu is shown, each action is lit or dimmed from view-model flags, and backCallback
 * is turned on. When it is false, the menu is hidden and the callback is off, so back closes the
 * menu before it leaves the screen. Updates from folderEvents rebind the header, and the first
 * non-empty note may queue a feedback dialog.
 */
package com.ixnetra.ixtavio.ui.folder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import app.ui.base.BindingActivity
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.ui.add.folder.AddFolderActivity
import app.binding.FolderActivityBinding
import app.dialog.SelectDeleteDialog
import utils.hide
import utils.show
import feedback.FeedbackDialog
import folder.FolderViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FolderActivity : BindingActivity<FolderActivityBinding>(FolderActivityBinding::inflate) {
    override val viewModel: FolderViewModel by viewModels()
    /**
     * Starts disabled, and the loading observer enables it only while the menu is visible;
     * otherwise back gets the default handling.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            hideMenu()
        }
    }

    override val statusBarColorRes: Int get() = R.color.colorBlueStatusBar

    /**
     * Closes the menu indirectly, because the loading observer reacts to false by hiding llMenu
     * and disabling backCallback.
     */
    fun hideMenu() {
        viewModel.loading.setValue(false)
    }

    fun bindFolder(folderDto: FolderDto) {
        binding.tvFolderName.text = folderDto.name
        binding.tvFolderNote.text = folderDto.note
        if (folderDto.note.isNotEmpty()) {
            binding.tvFolderNote.show()
        } else {
            binding.tvFolderNote.hide()
        }
        // Tapping the header opens AddFolderActivity for this folder, with null as its second
        // argument.
        binding.llFolder.setOnClickListener {
            startActivity(AddFolderActivity.createIntent(folderDto, null, this@FolderActivity))
        }
    }

    override fun onInitView(bundle: Bundle?) {
        onBackPressedDispatcher.addCallback(this, backCallback)

        // Without a FolderDto under EXTRA_KEY, setup stops here, leaving no fragment and no click
        // listeners.
        val folder =
            intent?.extras?.get(EXTRA_KEY) as? FolderDto ?: return
        // Tracks whether a non-empty note has been seen. Once it holds one, later updates no
        // longer call onFolderLoaded. Example: starting empty, an update with note "Buy" calls
        // onFolderLoaded and stores "Buy". An update with an empty note leaves it empty, and
        // onFolderLoaded returns at once.
        var lastNote = folder.note

        viewModel.openFolder(folder)

        binding.toolbar.tvTitle.text = getString(R.string.projects)
        binding.toolbar.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        bindFolder(folder)

        replaceFragment(
            R.id.flContainer,
            FolderFragment(),
            FolderFragment::class.java.name
        )

        viewModel.folderEvents.observe(this) { folderUpdated ->
            if (folderUpdated == null) return@observe
            bindFolder(folderUpdated)
            if (lastNote.isEmpty()) {
                onFolderLoaded(folderUpdated)
                lastNote = folderUpdated.note
            }
        }

        binding.ivDelete.setOnClickListener {
            val dialog = SelectDeleteDialog()
            dialog.setListener(object : SelectDeleteDialog.Listener {
                override fun onConfirmed() {
                    viewModel.deleteFolder()
                }
            })
            dialog.show(supportFragmentManager, SelectDeleteDialog::class.java.name)
        }

        viewModel.deleteDoneEvent.observe(this) {
            finish()
        }

        val loadingLiveData = viewModel.loading
        // Alpha 1 marks an action as available and 0.5 as dimmed. The click listeners below stay
        // attached either way, so a tap on a dimmed action still calls the view model.
        loadingLiveData.observe(this) { isLoading ->
            when {
                isLoading -> {
                    binding.llEdit.alpha = if (viewModel.pendingOpen) 1f else 0.5f
                    binding.llMove.alpha = if (viewModel.folderSelectionMode) 1f else 0.5f
                    when {
                        // completeSelected is checked first, so when both flags are set the label
                        // reads complete.
                        viewModel.completeSelected -> {
                            binding.llComplete.alpha = 1f
                            binding.tvCompMenu.text = getString(R.string.complete)
                        }

                        viewModel.uncompleteSelected -> {
                            binding.llComplete.alpha = 1f
                            binding.tvCompMenu.text = getString(R.string.not_complete)
                        }

                        else -> {
                            binding.llComplete.alpha = 0.5f
                            binding.tvCompMenu.text = getString(R.string.complete)
                        }
                    }
                    binding.llDelete.alpha = if (viewModel.deleteMode) 1f else 0.5f
                    binding.llMenu.show()
                    backCallback.isEnabled = true
                }

                else -> {
                    binding.llMenu.hide()
                    backCallback.isEnabled = false
                }
            }
        }

        binding.llEdit.setOnClickListener {
            viewModel.openFirstItem()
        }
        binding.llMove.setOnClickListener {
            viewModel.collectSelectedFolders()
        }
        binding.llComplete.setOnClickListener {
            viewModel.completeSelectedItems()
        }
        binding.llDelete.setOnClickListener {
            viewModel.onProjectsDeleteClicked()
        }
    }

    private fun onFolderLoaded(folderDto: FolderDto) {
        if (folderDto.note.isEmpty()) return
        if (Preferences.shouldShowDialog(localClassName)) {
            // Runs after a one-second delay, and not before the screen is in front again, since a
            // dialog cannot be shown once its state is saved. The activity may be gone by then,
            // hence the bindingOrNull checks below.
            lifecycleScope.launch { delay(1000L); whenResumed { postFeedbackDialog() } }
        }
    }

    private fun postFeedbackDialog() {
        // Posting to llFolder defers the dialog to that view's next message-queue turn. If the
        // binding is already gone, nothing is posted.
        bindingOrNull?.llFolder?.post { showFeedbackDialog() }
    }

    private fun showFeedbackDialog() {
        // Checked again because the binding can be cleared between posting and running.
        bindingOrNull?.llFolder ?: return
        FeedbackDialog().apply {
            setListener(object : FeedbackDialog.Listener {
                override fun onFeedbackGiven() {
                    Preferences.userGiveFeedback = true
                }
            })
        }.show(supportFragmentManager, FeedbackDialog::class.java.name)
        // Recorded under localClassName, the same key onFolderLoaded checks before scheduling.
        Preferences.setDialogShownTrue(localClassName)
    }

    companion object {
        /**
         * This key is shared by createIntent, which stores the FolderDto, and onInitView, which
         * reads it back.
         */
        val EXTRA_KEY = "FOLDER"

        fun createIntent(activity: Activity, folderDto: FolderDto) =
            Intent(activity, FolderActivity::class.java).apply {
                putExtra(EXTRA_KEY, folderDto)
            }
    }
}
