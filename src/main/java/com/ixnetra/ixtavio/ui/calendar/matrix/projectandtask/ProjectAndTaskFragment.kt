/*
 * Shows projects and tasks in a vertical list and sends each tap, check, header toggle and drag
 * back to a view model shared with the hosting activity, or opens another screen. onViewCreated
 * configures the adapter and gives it a listener, then observes the view model's events for
 * navigation, the delete dialog, loading and limit state. A drag helper moves items inside the
 * adapter and then reports the adapter's whole new order to the view model. Check changes set
 * selection flags on the view model and set isLoadingLiveData to true. That hides the fab, and a
 * later false shows the fab again and turns check mode off.
 */
package com.ixnetra.ixtavio.ui.calendar.matrix.projectandtask

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BindingFragment
import app.binding.FragmentProjectAndTaskBinding
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.domain.dto.TaskDto
import com.ixnetra.ixtavio.ui.account.AccountActivity
import com.ixnetra.ixtavio.ui.add.task.AddTaskActivity
import com.ixnetra.ixtavio.ui.project.ProjectActivity
import app.dialog.SelectDeleteDialog
import utils.CalendarUtils
import utils.hide
import utils.show
import kotlinx.coroutines.launch
import app.matrix.projectandtask.ProjectAndTaskViewModel
import ui.folder.adapter.HeaderItem
import ui.folder.adapter.ListEntry
import app.core.ProfileCheck

class ProjectAndTaskFragment :
    BindingFragment<FragmentProjectAndTaskBinding>() {

    /**
     * Scoped to the hosting activity through activityViewModels, so the flags and gridItems set
     * here live in the activity-level instance and outlast this fragment's view.
     */
    private val viewModel: ProjectAndTaskViewModel by activityViewModels()


    /**
     * Lazy so requireContext is first called in onViewCreated, when the fragment is attached; the
     * same adapter instance is kept across view recreations.
     */
    val adapter: ProjectTaskAdapter by lazy {
        ProjectTaskAdapter(requireContext())
    }


    /**
     * The screen name of this fragment
     */
    override val screenName: String = ""

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentProjectAndTaskBinding =
        FragmentProjectAndTaskBinding.inflate(inflater, container, false)

    /**
     * Here you should initialize the views and setup listeners
     *
     * @param view The [View] of the screen inflated
     * @param savedInstanceState The state saved of the screen
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * Each time the screen is resumed, updates the adapter's selection mode
         * from the limit reached tasks flag
         */


        viewLifecycleOwner.lifecycleScope.launch {
            // `lifecycle` here is the fragment's own lifecycle, so the block runs again on every
            // resume and re-reads Preferences.hasLimitReachedTasks then. The coroutine itself
            // stops when the view is destroyed.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                adapter.selectionMode =
                    ProfileCheck.shouldBlockUI(Preferences.hasLimitReachedTasks)
            }
        }



        adapter.longPressEnabled = false

        // Read once per view creation, so a later change to isEnabled is not reflected until the
        // view is rebuilt.
        adapter.showPriority = viewModel.isEnabled

        adapter.listener = (object : ProjectTaskAdapter.AdapterListener {

            override fun onRepeatCheckStatesChanged(selectedItems: HashMap<String, ListEntry>) {
                // Only entries whose isSelected is true count; the map keys are ignored.
                val data = selectedItems.values.filter { it.isSelected }
                with(viewModel) {

                    gridItems = data
                    if (data.isNotEmpty()) {
                        // Projects expand only for a single selection: one entry gives true, two
                        // or more give false.
                        isProjectsExpanded = data.size == 1
                        isTasksExpanded = true
                        // Becomes true at the first selected TaskDto that is not completed, and
                        // the loop stops there. Non-task entries are skipped. For example,
                        // selecting one completed task and one open task gives isCompletedExpanded
                        // true and isDeleteEnabled false, while only completed tasks give the
                        // reverse.
                        var isComplete = false
                        if (data.isNotEmpty()) {
                            for (listEntry in data) {
                                val item = listEntry.item

                                if (item is TaskDto) {
                                    if (item.isCompleted) {

                                    } else {
                                        isComplete = true
                                        break
                                    }
                                }
                            }
                        }
                        isCompletedExpanded = isComplete
                        isDeleteEnabled = !isComplete
                        hasSelection = true

                    } else {
                        isProjectsExpanded = false
                        isTasksExpanded = false
                        isCompletedExpanded = false
                        isDeleteEnabled = false
                        hasSelection = false
                    }
                    // Set on every check change, even an empty one; the observer below then hides
                    // the fab.
                    isLoadingLiveData.value = (true)
                }
            }

            /**
             * When the user clicks on a header
             * @param item where the click happened
             */
            override fun onHeaderClick(item: HeaderItem) {
                with(viewModel) {
                    // The header is toggled first, and the item list is rebuilt after it.
                    toggleArrowState(item,requireContext())
                    buildItemList()
                }
            }

            override fun onSelectionModeClick() {
                // Shows the same free-trial message as premiumPromptEvents.
                CalendarUtils.showMessage(requireActivity(), getString(R.string.free_trial_limit_error))
            }

            /**
             * When the user clicks on a task
             * @param item Its the task
             */
            override fun onTaskClick(item: TaskDto) {
                val intent = AddTaskActivity.createIntent(item, null, true, null, null, requireActivity())
                startActivity(intent)
            }



            /**
             * This is when the user checks/unchecks a task
             * @param item it's the task changed
             */
            override fun onTaskCheckChanged(item: TaskDto) {
                viewModel.onTaskCompletedClick(item)
            }

            /**
             * When the user clicks on a Project navigate to the project
             * @param item it's the project clicked
             */
            override fun onProjectClick(item: ProjectDto) {
                startActivity(
                    ProjectActivity.createCompletedIntent(
                        requireActivity(),
                        item
                    )
                )
            }
        })

        // A null event is ignored; otherwise the task editor opens for that task.
        viewModel.taskEvents.observe(viewLifecycleOwner) {
            it?.let {
                startActivity(AddTaskActivity.createIntent(it, null, false, null, null, requireActivity()))
            }
        }

        viewModel.projectEvents.observe(viewLifecycleOwner) {
            // A new dialog is built for each event. Only onConfirmed reaches the view model, so
            // closing the dialog any other way changes nothing here.
            val fragment = SelectDeleteDialog()
            fragment.setListener(object : SelectDeleteDialog.Listener {
                override fun onConfirmed() {
                    viewModel.onDeleteMenuOkClicked()
                }
            })
            fragment.show(parentFragmentManager, SelectDeleteDialog::class.java.name)
        }


        requireBinding().rvItems.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = this@ProjectAndTaskFragment.adapter
        }

        val callback = ProjectTaskTouchCallback(object : ProjectTaskTouchCallback.OnMoveListener {
            override fun onMove(fromPosition: Int, toPosition: Int) {

                // The adapter is moved first so that adapter.items already holds the new order
                // when it is passed to positionChanged.
                adapter.moveItem(fromPosition, toPosition)

                viewModel.positionChanged(adapter.items)
            }
        })

        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(requireBinding().rvItems)

        // The list is copied into a new ArrayList before the adapter receives it.
        viewModel.itemsLiveData.observe(viewLifecycleOwner) { items ->
            adapter.setItems(ArrayList(items))
        }

        // true hides the fab. false shows it and switches the adapter's check mode off.
        viewModel.isLoadingLiveData.observe(viewLifecycleOwner) {
            if (it) {
                requireBinding().fab.hide()
            } else {
                requireBinding().fab.show()
                adapter.setCheckMode(false)
            }
        }

        viewModel.initheaders(requireContext())

        requireBinding().fab.setOnClickListener {
            // The tap only asks the view model to check the limit. Opening a screen or showing a
            // message is left to the event observers below.
            viewModel.checkPremiumLimit()
        }

        viewModel.premiumPromptEvents.observe(viewLifecycleOwner) {
            CalendarUtils.showMessage(requireActivity(), getString(R.string.free_trial_limit_error))
        }

        viewModel.premiumBasicEvents.observe(viewLifecycleOwner) {
            // Opens a new task with the view model's priority. When priority is null, the fifth
            // argument is true; otherwise it is null.
            startActivity(
                AddTaskActivity.createIntent(
                    null,
                    null,
                    false,
                    viewModel.priority,
                    if (viewModel.priority == null) true else null,
                    requireActivity()
                )
            )
        }

        viewModel.noPremiumEvents.observe(viewLifecycleOwner) {
            val intent = Intent(requireActivity(), AccountActivity::class.java)
            startActivity(intent)
        }

        // pbLoading follows limitReachedLiveData, not isLoadingLiveData: it shows on true and
        // hides on false.
        viewModel.limitReachedLiveData.observe(viewLifecycleOwner) {
            val view = requireBinding().pbLoading
            if (it)
                view.show()
            else
                view.hide()
        }
    }
}
