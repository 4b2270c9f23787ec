/*
 * Shows a folder's folders and projects in a RecyclerView and turns adapter callbacks, drag moves
 * and floating-button actions into calls on a view model shared with the host activity. Data flows
 * one way: the view model's displayItems LiveData feeds the adapter, while selections, header
 * toggles and moves go back as view model fields or method calls. LiveData events from the view
 * model open the edit screens, the parent-folder picker, the delete dialog or the account screen.
 * The picker's result returns through an activity-result launcher, which passes the chosen
 * FolderDto to moveSelectedItems.
 */
package com.ixnetra.ixtavio.ui.folder

import ui.folder.adapter.FolderAdapter
import ui.folder.adapter.HeaderItem
import adapter.ItemMoveCallback
import ui.folder.adapter.ListEntry
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BindingFragment
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.ui.account.AccountActivity
import com.ixnetra.ixtavio.ui.add.folder.AddFolderActivity
import com.ixnetra.ixtavio.ui.add.project.AddProjectActivity
import com.ixnetra.ixtavio.ui.add.selectparent.parent.SelectParentFolderActivity
import com.ixnetra.ixtavio.ui.project.ProjectActivity
import com.ixnetra.ixtavio.ui.weekly.WeeklyPrioritiesActivity
import app.core.AnalyticsLogger
import app.core.ProfileCheck
import app.binding.FolderFragmentBinding
import app.dialog.SelectDeleteDialog
import kotlinx.coroutines.launch
import utils.ViewUtils
import folder.FolderViewModel

class FolderFragment : BindingFragment<FolderFragmentBinding>() {

    /**
     * Scoped to the host activity, so selection flags and list state live in one instance that
     * outlives this fragment's view.
     */
    private val viewModel by activityViewModels<FolderViewModel>()

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) =
        FolderFragmentBinding.inflate(inflater, group, false)

    /**
     * Lazy because requireContext only works once the fragment is attached; the first access
     * happens in onViewCreated.
     */
    private val adapter by lazy { FolderAdapter(requireContext()) }

    override val screenName: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Re-evaluate whether reordering is allowed each time the screen is resumed
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // True when either the folder limit or the project limit has been reached;
                // ProfileCheck.shouldBlockUI turns that into the adapter's reorder flag.
                val canAdd = Preferences.hasLimitReachedFolders || Preferences.hasLimitReachedProjects
                adapter.isReorderActive = ProfileCheck.shouldBlockUI(canAdd)
            }
        }

        adapter.isLongPressEnabled = true
        adapter.listener = (object : FolderAdapter.FolderListener {

            override fun onHeaderClick(item: HeaderItem) {
                AnalyticsLogger.logEvent("arrow_folder_adp")
                // The section must be toggled before the rebuild so the rebuilt list reflects the
                // new expanded or collapsed state.
                viewModel.toggleSection(item, requireContext())
                viewModel.rebuildItemList()
            }

            override fun onWeeklyClick() {
                startActivity(Intent(requireActivity(), WeeklyPrioritiesActivity::class.java))
            }

            override fun onSelectionChanged(selectedItems: HashMap<String, ListEntry>) {
                // The map can still hold entries whose isSelected flag is false, so only entries
                // still flagged count toward the selection.
                val selectedList = ArrayList<ListEntry>()
                for (item in selectedItems.values) {
                    if (item.isSelected) {
                        selectedList.add(item)
                    }
                }

                viewModel.allItems = selectedList
                if (selectedList.isNotEmpty()) {
                    // pendingOpen is true only when exactly one item is selected.
                    viewModel.pendingOpen = selectedList.size == 1
                    viewModel.folderSelectionMode = true
                    if (selectedList.any { it.item is ProjectDto }) {
                        // Example: a completed and an uncompleted project give hasUnCompleted =
                        // true, so completeSelected is true and uncompleteSelected false. If every
                        // selected project is completed, the flags flip. A folder-only selection
                        // takes the else branch and clears both.
                        val hasUnCompleted = selectedList.any { it.item is ProjectDto && !(it.item as ProjectDto).isCompleted }
                        viewModel.completeSelected = hasUnCompleted
                        viewModel.uncompleteSelected = !hasUnCompleted
                    } else {
                        viewModel.completeSelected = false
                        viewModel.uncompleteSelected = false
                    }
                    viewModel.deleteMode = true
                } else {
                    // An empty selection clears all five selection flags together, so no stale
                    // mode survives.
                    viewModel.pendingOpen = false
                    viewModel.folderSelectionMode = false
                    viewModel.completeSelected = false
                    viewModel.uncompleteSelected = false
                    viewModel.deleteMode = false
                }
                AnalyticsLogger.logEvent("menu_folder_adp")
                // A true value hides fab2 through the loading observer below. A later false shows
                // it again and resets the adapter's selection.
                viewModel.loading.postValue(true)
            }

            override fun onProjectClick(item: ProjectDto) {
                startActivity(ProjectActivity.createIntent(requireActivity(), item))
            }

            override fun onFolderClick(item: FolderDto) {
                startActivity(FolderActivity.createIntent(requireActivity(), item))
            }
        })

        viewModel.folderOpenEvent.observe(viewLifecycleOwner) { folderDto ->
            if (folderDto == null) return@observe
            startActivity(AddFolderActivity.createIntent(folderDto, null, requireActivity()))
        }

        viewModel.projectOpenEvent.observe(viewLifecycleOwner) { projectDto ->
            if (projectDto == null) return@observe
            startActivity(AddProjectActivity.createIntent(projectDto, null, null, null, requireActivity()))
        }

        // The launcher is registered here and fired later by the selectedFolders observer, which
        // opens the parent picker.
        val selectParentLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // API 33 added the typed getParcelable overload; older versions need the
                // deprecated form. A missing extra yields null, which is passed to
                // moveSelectedItems unchanged.
                val parent = if (Build.VERSION.SDK_INT >= 33) {
                    result.data?.extras?.getParcelable("SELECTED_PARENT", FolderDto::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    result.data?.extras?.getParcelable<FolderDto>("SELECTED_PARENT")
                }
                viewModel.moveSelectedItems(parent)
            }
        }

        viewModel.selectedFolders.observe(viewLifecycleOwner) { folder ->
            if (folder == null) return@observe
            selectParentLauncher.launch(
                SelectParentFolderActivity.createIntent(folder, requireActivity())
            )
        }

        viewModel.projectEvent.observe(viewLifecycleOwner) {
            // Each projectEvent builds a new dialog. Items are deleted only from its confirm
            // callback.
            val dialog = SelectDeleteDialog()
            dialog.setListener(object : SelectDeleteDialog.Listener {
                override fun onConfirmed() {
                    viewModel.deleteSelectedItems()
                }
            })
            dialog.show(childFragmentManager, SelectDeleteDialog::class.java.name)
        }

        binding.rvProjects.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )

        binding.rvProjects.adapter = adapter

        val callback = ItemMoveCallback(object : ItemMoveCallback.Listener {
            override fun onMove(fromPosition: Int, toPosition: Int) {
                AnalyticsLogger.logEvent("move_folder_adp")
                adapter.moveItem(fromPosition, toPosition)
                // The adapter reorders its own list first, then the whole reordered list goes to
                // the view model so it can record the new positions.
                viewModel.positionChanged(adapter.items)
            }
        })
        ItemTouchHelper(callback).attachToRecyclerView(binding.rvProjects)


        viewModel.displayItems.observe(viewLifecycleOwner) { items ->
            if (viewModel.currentFolder == null) {
                ViewUtils.hide(binding.flEmpty)
            } else {
                if (items.isNullOrEmpty()) {
                    ViewUtils.show(binding.flEmpty)
                } else {
                    ViewUtils.hide(binding.flEmpty)
                }
            }
            // ArrayList(items) gives the adapter its own copy, so the adapter's moveItem does not
            // reorder the list held by the LiveData.
            adapter.setItems(ArrayList(items))
        }

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                binding.fab2.hide()
            } else {
                binding.fab2.show()
                adapter.setSelectionActiveAndReset(false)
            }
        }

        // Runs after the observers are registered, so any list change it triggers reaches the
        // adapter.
        viewModel.restoreSectionState(requireContext())

        viewModel.folderAllowedEvent.observe(viewLifecycleOwner) {
            // A null first argument opens the screen for a new folder, with currentFolder as its
            // parent.
            startActivity(AddFolderActivity.createIntent(null, viewModel.currentFolder, requireActivity()))
        }

        viewModel.projectAllowedEvent.observe(viewLifecycleOwner) {
            // A new project is likewise created inside currentFolder.
            startActivity(AddProjectActivity.createIntent(null, viewModel.currentFolder, null, null, requireActivity()))
        }

        viewModel.paywallEvent.observe(viewLifecycleOwner) {
            startActivity(Intent(requireActivity(), AccountActivity::class.java))
        }

        viewModel.purchaseLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                ViewUtils.show(binding.pbLoading)
            } else {
                ViewUtils.hide(binding.pbLoading)
            }
        }

        // The speed-dial menu starts closed. Its handler starts no activity itself: the add
        // screens or the account screen open from the allowed and paywall events observed above.
        binding.fab2.close()
        binding.fab2.setOnActionSelectedListener { fab, textView, id ->
            if (id == R.id.one) {
                viewModel.onFolderAddClicked()
            } else if (id == R.id.two) {
                viewModel.onProjectAddClicked()
            }
        }
    }
}
