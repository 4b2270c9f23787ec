/*
 * Shows the weekly priorities task list in a RecyclerView and passes user actions to
 * WeeklyPrioritiesViewModel. The view model's LiveData streams drive the list contents, the
 * progress bar, and three navigation events that follow when the floating button asks it to check
 * premium access. Drag reordering moves the item in the adapter first and then hands the reordered
 * items back to the view model. Header taps toggle a group and rebuild the list. The adapter's
 * selection mode follows ProfileCheck over the stored task-limit flag, and taps in that mode show
 * the free trial limit message, as the upgrade event does.
 */
package com.ixnetra.ixtavio.ui.weekly

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnetra.ixtavio.R
import app.core.AnalyticsLogger
import app.core.ProfileCheck
import app.binding.FragmentWeeklyPrioritiesBinding
import app.ui.base.BindingFragment
import app.ui.weekly.WeeklyPrioritiesViewModel
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.TaskDto
import com.ixnetra.ixtavio.ui.account.AccountActivity
import com.ixnetra.ixtavio.ui.add.task.AddTaskActivity
import ui.folder.adapter.HeaderItem
import ui.task.adapter.TaskAdapter
import adapter.ItemMoveCallback
import utils.CalendarUtils
import utils.ViewUtils
import kotlinx.coroutines.launch

class WeeklyPrioritiesFragment : BindingFragment<FragmentWeeklyPrioritiesBinding>() {

    private val viewModel: WeeklyPrioritiesViewModel by viewModels()
    /**
     * Created lazily because requireContext() only works once the fragment is attached, and the
     * first use is in onViewCreated.
     */
    private val adapter by lazy { TaskAdapter(requireContext()) }

    private val tag = "WeeklyPrioritiesFragment"

    override val screenName =tag

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        FragmentWeeklyPrioritiesBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.tvTitle.text = getString(R.string.weekly_priorities)
        viewLifecycleOwner.lifecycleScope.launch {
            // Re-evaluate the task limit each time the fragment is resumed
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                adapter.selectionMode =
                    ProfileCheck.shouldBlockUI(Preferences.hasLimitReachedTasks)
            }
        }
        adapter.apply {
            longPressSelectable = false
            showParentName = true
            // taskListener is a property set when the fragment is constructed, so it already has
            // its value when onViewCreated runs, even though it is declared further down.
            listener = this@WeeklyPrioritiesFragment.taskListener
        }
        binding.itemsRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.itemsRecyclerView.adapter = adapter

        ItemTouchHelper(ItemMoveCallback(taskMoveListener)).apply {
            attachToRecyclerView(binding.itemsRecyclerView)
        }
        viewModel.getItems().observe(viewLifecycleOwner) {
            // Copying into a new ArrayList gives the adapter its own list, which moveItem later
            // rearranges in place.
            adapter.setItems(ArrayList(it))
        }
        binding.fab.setOnClickListener {
            // The outcome comes back through one of the three events observed below: upgrade shows
            // the limit message, premium opens AddTaskActivity, and basic opens AccountActivity.
            viewModel.checkPremiumAccess()
        }
        viewModel.getUpgradeDialogEvent().observe(viewLifecycleOwner) { showErrorMessage() }
        viewModel.getPremiumEvent().observe(viewLifecycleOwner) { startActivity(AddTaskActivity.createIntent(null, null, false, null, true, requireActivity())) }
        viewModel.getBasicEvent().observe(viewLifecycleOwner) { startActivity(Intent(requireActivity(), AccountActivity::class.java)) }

        viewModel.getLoadingState().observe(viewLifecycleOwner) { if (it) ViewUtils.show(binding.progressBar) else ViewUtils.hide(binding.progressBar) }
        // Called only after every observer is registered, so anything the view model posts while
        // initializing reaches this view.
        viewModel.initialize(requireContext())
    }

    private val taskMoveListener = object : ItemMoveCallback.Listener {
        override fun onMove(from: Int, to: Int) {
            AnalyticsLogger.logEvent("move_task_adp")
            adapter.moveItem(from, to)
            // Sent after the adapter has moved the item, so the view model gets the list in its
            // new order. For example, dragging from 2 to 0 passes items with the former third
            // entry first.
            viewModel.positionChanged(adapter.items)
        }
    }

    private val taskListener = object : TaskAdapter.TaskListener {
        override fun onHeaderClicked(item: HeaderItem) {
            AnalyticsLogger.logEvent("arrow_task_adp")
            viewModel.toggleArrow(item, requireContext())
            // Rebuilt after the toggle so the shown list reflects the header's new arrow state.
            viewModel.rebuildList()
        }

        override fun onSelectionTapped() {
            // Shows the same free trial limit message as the upgrade event.
            showErrorMessage()
        }

        override fun onTaskClicked(item: TaskDto) {
            startActivity(AddTaskActivity.createIntent(item, null, false, null, null, requireActivity()))
        }

        override fun onTaskCompletionToggled(item: TaskDto) {
            viewModel.onTaskCompletedClick(item)
        }
    }

    private fun showErrorMessage() {
        CalendarUtils.showMessage(
            requireActivity(),
            "${getString(R.string.free_trial_limit_error)}"
        )
    }
}
