package app.project.viewmodel

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentProjectBinding
import app.core.AnalyticsLogger
import app.core.ProfileCheck
import app.dialog.SelectDeleteDialog
import app.ui.base.BindingFragment
import utils.hide
import utils.show
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.domain.dto.TaskDto
import com.ixnetra.ixtavio.ui.account.AccountActivity
import com.ixnetra.ixtavio.ui.add.selectparent.parentproject.SelectParentProjectActivity
import com.ixnetra.ixtavio.ui.add.task.AddTaskActivity
import kotlinx.coroutines.launch
import ui.folder.adapter.HeaderItem
import ui.folder.adapter.ListEntry
import ui.task.adapter.TaskAdapter
import adapter.ItemMoveCallback

/**
 * Shows the tasks of one project with selection, drag reordering and bulk move or delete; most
 * actions are routed through the shared view model.
 */
class ProjectFragment : BindingFragment<FragmentProjectBinding>() {
    override val screenName: String = ""

    /**
     * Scoped to the host activity, so this state is shared with the activity and survives
     * recreation of this fragment's view.
     */
    private val viewModel by activityViewModels<ProjectViewModel>()

    /**
     * Lazy because requireContext() only works once attached; the same adapter is reused if the
     * view is recreated.
     */
    val adapter by lazy { TaskAdapter(requireContext()) }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentProjectBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Refresh the adapter's limit state while the fragment is resumed
        viewLifecycleOwner.lifecycleScope.launch {
            // Uses the fragment's lifecycle, so the block reruns on every resume and picks up a
            // limit flag changed on another screen.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                adapter.selectionMode =
                    ProfileCheck.shouldBlockUI(Preferences.hasLimitReachedTasks)
            }
        }

        // Adapter
        adapter.longPressSelectable = true
        // Parent names are shown only when a position is set.
        if (viewModel.position != null) adapter.showParentName = true
        adapter.listener = object : TaskAdapter.TaskListener {
            override fun onTaskClicked(t: TaskDto) {
                // Open the task
                startActivity(
                    AddTaskActivity.createIntent(
                        t,
                        null,
                        false,
                        null,
                        null,
                        requireActivity()
                    )
                )
            }

            // The section is toggled before rebuilding, so the rebuilt list reflects the new
            // state.
            override fun onHeaderClicked(header: HeaderItem) {
                // Log the action
                AnalyticsLogger.logEvent("arrow_task_adp")
                // Toggle the section state
                viewModel.toggleSection(header, requireContext())
                // Rebuild the displayed items
                viewModel.rebuildItems()
            }

            override fun onTaskCompletionToggled(t: TaskDto) {
                // Mark the task complete or uncomplete
                viewModel.onTaskCompleted(t)
            }

            // The map can still hold entries whose isSelected is false, so only those still
            // selected are counted.
            override fun onSelectionChanged(selected: HashMap<String, ListEntry>) {
                // Collect the selected items
                val filteredItems =
                    selected.values
                        .filter { it.isSelected }

                // Store them in the view model
                viewModel.allItems = filteredItems

                // Update UI state based on selection
                if (filteredItems.isNotEmpty()) {
                    // Enable the first task only if a single item is selected
                    viewModel.isFirstTaskEnabled = filteredItems.size == 1

                    // Enable the move function
                    viewModel.isMoveEnabled = true

                    // Complete or uncomplete actions
                    // based on filtered tasks
                    val hasUncompletedTasks =
                        filteredItems.any { entry ->
                            entry.item is TaskDto && !(entry.item as TaskDto).isCompleted
                        }
                    // With a non-empty selection exactly one of complete and uncomplete is
                    // offered. For example, three completed tasks give uncomplete only. Entries
                    // that are not TaskDto never count as uncompleted.
                    viewModel.isCompleteAction = hasUncompletedTasks // Show complete if any uncompleted
                    viewModel.isUncompleteAction = !hasUncompletedTasks // Show uncomplete if none is uncompleted

                    viewModel.isDeleteEnabled = true
                } else {
                    // An empty selection turns off every bulk action.
                    viewModel.isFirstTaskEnabled = false
                    viewModel.isMoveEnabled = false
                    viewModel.isCompleteAction = false
                    viewModel.isUncompleteAction = false
                    viewModel.isDeleteEnabled = false
                }

                // Log the action
                AnalyticsLogger.logEvent("menu_task_adp")

                // Select mode
                viewModel.loading.setValue(true)
            }

            override fun onSelectionTapped() {
                viewModel.premiumEvent.call()
            }
        }

        // Observe the viewModel for checking the task to view or edit
        viewModel.taskOpenEvent.observe(viewLifecycleOwner) { task ->
            if (task == null) return@observe

            // Open the task
            startActivity(
                AddTaskActivity.createIntent(
                    task,
                    null,
                    false,
                    null,
                    null,
                    requireActivity()
                )
            )
        }

        // Activity result
        val activityLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Null when the result has no extras or no SELECTED_PARENT; the null is still
                    // passed on to moveSelectedTasks.
                    val parent: ProjectDto? =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // The typed overload exists from API 33; older versions need the
                            // deprecated untyped call.
                            result.data?.extras?.getParcelable(
                                "SELECTED_PARENT",
                                ProjectDto::class.java
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            result.data?.extras?.getParcelable(
                                "SELECTED_PARENT"
                            )
                        }

                    // Move the selected tasks under the new parent
                    viewModel.moveSelectedTasks(parent)
                }
            }

        // Observe viewModel for checking the parent project to move
        // the task under
        viewModel.moveEvent.observe(viewLifecycleOwner) { pos ->
            // Launch activity
            val intent =
                Intent(
                    requireActivity(),
                    SelectParentProjectActivity::class.java
                )
            // The launch intent carries no extras; only the returned result is read.
            activityLauncher.launch(intent)
        }

        // Observe viewModel for deleting the selected tasks
        viewModel.deleteEvent.observe(viewLifecycleOwner) { pos ->
            val dialog = SelectDeleteDialog()
            dialog.setListener(
                object : SelectDeleteDialog.Listener {
                    override fun onConfirmed() {
                        // Delete the selected tasks
                        viewModel.deleteSelectedTasks()
                    }
                })
            // The class name is used as the fragment tag for the dialog.
            dialog.show(
                parentFragmentManager,
                SelectDeleteDialog::class.java.name
            )
        }

        // Configure the recycler view
        val rv = requireBinding().rvTasks
        rv.layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
        rv.adapter = adapter

        // Drag listener
        val dragListener =
            object : ItemMoveCallback.Listener {
                // The adapter is moved first so that adapter.items already holds the new order
                // when it is passed to the view model.
                override fun onMove(
                    fromPosition: Int,
                    toPosition: Int
                ) {
                    // Log the action
                    AnalyticsLogger.logEvent("move_task_adp")

                    // Move the task in the adapter
                    adapter.moveItem(
                        fromPosition,
                        toPosition
                    )

                    // Pass the new order to the view model
                    viewModel.onPositionChanged(adapter.items)
                }
            }

        // Create and attach the ItemTouchHelper callback
        val callback = ItemMoveCallback(dragListener)
        val itemTouchHelper = ItemTouchHelper(callback)
        // The drag callback is attached after the adapter is set, and it works on that adapter's
        // positions.
        itemTouchHelper.attachToRecyclerView(rv)

        // Collect the latest items and update the adapter
        viewModel.items.observe(viewLifecycleOwner) { items ->
            // Update empty ui
            if (viewModel.project == null) {
                // Without a project the empty view stays hidden even when there are no items.
                requireBinding().flEmpty.hide()
            } else if (items.isNullOrEmpty()) {
                requireBinding().flEmpty.show()
            } else {
                requireBinding().flEmpty.hide()
            }

            // Update the adapter
            val list = ArrayList(items)
            // Receives a copy, so later changes to the adapter list do not change the observed
            // value.
            adapter.setItems(list)
        }

        // Observe viewModel for updating the FAB state
        viewModel.loading.observe(viewLifecycleOwner) { state ->
            if (state) {
                requireBinding().fab.hide()
            } else {
                requireBinding().fab.show()
                // The loading flag doubles as selection mode; when it turns false, any selection
                // left in the adapter is cleared.
                adapter.resetSelection(false)
            }
        }

        // Load the tasks and update the viewModel
        viewModel.refresh(requireContext())

        // View listeners
        requireBinding().fab.setOnClickListener {
            // The click does not open a screen itself. The add screen is opened from the
            // limitEvent observer and the account screen from premiumEvent.
            viewModel.onAddTaskClicked()
        }

        // Observe viewModel for adding a new task
        viewModel.limitEvent.observe(viewLifecycleOwner) { state ->
            // Open the add task screen for the current project
            startActivity(
                AddTaskActivity.createIntent(
                    null,
                    viewModel.project,
                    false,
                    viewModel.position,
                    null,
                    requireActivity()
                )
            )
        }

        // Observe viewModel for opening the account screen
        viewModel.premiumEvent.observe(viewLifecycleOwner) { state ->
            // Open the account screen
            startActivity(
                Intent(
                    requireActivity(),
                    AccountActivity::class.java
                )
            )
        }

        // Observe viewModel for the loading indicator
        viewModel.premiumCheckingEvent.observe(viewLifecycleOwner) { state ->
            if (state) {
                requireBinding().pbLoading.show()
            } else {
                requireBinding().pbLoading.hide()
            }
        }
    }
}
