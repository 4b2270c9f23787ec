/*
 * Edits a single task. The task lives in an AddTaskViewModel shared at activity scope; this
 * fragment copies it into the views and sends each user edit back to the model. Clicks open
 * dialogs or other activities, and their results go to viewModel setters. The model then fires
 * taskChangedEvent, and renderTask redraws the form. Steps are shown as TaskStep rows followed by
 * one CreateStep row; collectSteps turns those rows back into task.steps and calls save. The date,
 * time, repeat and priority handlers dereference viewModel.task with !!, so the model must hold a
 * task before those views are tapped.
 */
package com.ixnetra.ixtavio.ui.add.task

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BindingFragment
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.entity.TaskStep
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.ui.add.selectparent.parentproject.SelectParentProjectActivity
import com.ixnetra.ixtavio.ui.add.task.timezone.SelectTimeZoneActivity
import com.ixnetra.ixtavio.ui.project.ProjectActivity
import app.core.ProfileCheck
import app.binding.FragmentAddTaskBinding
import app.dialog.DateDialogFragment
import app.dialog.PrioritySelectDialog
import app.dialog.SelectDeleteDialog
import app.dialog.StatusDialogFragment
import app.dialog.SelectSaveDialog
import app.dialog.TimePickerDialog
import utils.formatTime
import utils.hide
import utils.show
import feedback.FeedbackDialog
import model.TimeZoneItem
import ui.folder.adapter.CreateStep
import app.ui.addtask.AddTaskViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Owns no task state: every value shown here is read from viewModel.task, and every edit is
 * written back through the view model.
 */
class AddTaskFragment : BindingFragment<FragmentAddTaskBinding>() {

    /**
     * activityViewModels gives the host activity's instance, so the task and its events are shared
     * with anything else in that activity using the same model.
     */
    private val viewModel by activityViewModels<AddTaskViewModel>()
    override val screenName: String = ""

    /**
     * Holds TaskStep rows plus one trailing CreateStep row; collectSteps reads adapter.items to
     * rebuild the step list.
     */
    val adapter by lazy { TaskStepAdapter() }

    companion object {
        /**
         * The flag controls whether the open-project row is shown; onViewCreated requires it to be
         * present as a Boolean.
         */
        fun newInstance(openProjectEnabled: Boolean): AddTaskFragment {
            return AddTaskFragment().apply {
                arguments = Bundle().apply { putBoolean("OPEN_PROJECT_ENABLED", openProjectEnabled) }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FragmentAddTaskBinding.inflate(inflater, container, false)

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The argument is required; a missing or non-boolean value fails with the key as message
        val openProjectEnabled = lazy {
            @Suppress("DEPRECATION")
            val value = arguments?.get("OPEN_PROJECT_ENABLED")
            requireNotNull(if (value is Boolean) value else null) { "OPEN_PROJECT_ENABLED" }
        }.value
        // Tapping the background clears focus from the form. Returning false leaves the touch
        // unconsumed, so other handling still receives it.
        binding.viewFocus.setOnTouchListener { _, _ ->
            binding.rootContainer.clearFocus()
            false
        }

        if (openProjectEnabled) {
            binding.llOpenProject.show()
        } else {
            binding.llOpenProject.hide()
        }


        // setRawInputType only changes the type reported to the keyboard. TYPE_CLASS_TEXT has no
        // multi-line flag, so the keyboard shows the Done action set on the line above.
        binding.etName.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.etName.setRawInputType(InputType.TYPE_CLASS_TEXT)

        // Delete is offered only when the model has a taskId. Without one, the name field takes
        // focus so typing can start at once.
        if (viewModel.taskId != null) {
            binding.ivDelete.show()
        } else {
            binding.ivDelete.hide()
            binding.etName.requestFocus()
        }

        binding.toolbar.saveButton.setButtonEnabled(true)

        // Each step added through the adapter may lead to the feedback prompt, subject to the
        // Preferences check in scheduleFeedbackDialog.
        adapter.listener = (object : TaskStepAdapter.OnStepAddedListener {
            override fun onStepAdded() {
                scheduleFeedbackDialog()
            }
        })
        binding.rvSteps.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.rvSteps.adapter = adapter
        binding.fab.setOnClickListener { onStepsChanged() }
        binding.ivDelete.setOnClickListener { onDeleteClick() }
        binding.llAddToWeekly.setOnClickListener { onAddToWeeklyClick() }
        binding.toolbar.backIcon.setOnClickListener { onBackClick() }
        // A RESULT_OK result passes the chosen ProjectDto to the model. On API 33 and up the typed
        // getParcelable is used; the parent may still be null when the extra is absent.
        val parentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                @Suppress("DEPRECATION")
                val parent = if (Build.VERSION.SDK_INT >= 33)
                    it.data?.extras?.getParcelable("SELECTED_PARENT", ProjectDto::class.java)
                else
                    it.data?.extras?.getParcelable<ProjectDto>("SELECTED_PARENT")
                viewModel.assignProject(parent, requireContext())
            }
        }

        binding.llParent.setOnClickListener { onSelectParentClick(parentLauncher) }

        val timeZoneLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onTimeZoneResult(result)
        }

        binding.flTimezone.setOnClickListener {
            openTimeZoneSelector(timeZoneLauncher)
        }
        binding.llOpenProject.setOnClickListener { onOpenProjectClick() }
        binding.toolbar.saveButton.setOnClickListener { onSaveClick() }

        viewModel.messages.observe(viewLifecycleOwner, ::onTitleChanged)
        viewModel.hasName.observe(viewLifecycleOwner, ::onFabEnabledChanged)
        // Every edit to the name is pushed to the model. renderTask's setText also fires this
        // watcher, so a redraw writes the same name back.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) {
                viewModel.onNameChanged(binding.etName.text.toString())
            }
        })
        binding.etNote.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) {
                viewModel.onNoteChanged(binding.etNote.text.toString())
            }
        })

        viewModel.repeatSwitch.observe(viewLifecycleOwner, ::onVisibilityChanged)

        binding.llDate.setOnClickListener { onTaskActionClick() }

        binding.tvStartDate.setOnClickListener { showStartDatePicker() }
        binding.tvStartDateTitle.setOnClickListener { binding.tvStartDate.performClick() }
        binding.tvEndDate.setOnClickListener { showEndDatePicker() }
        binding.tvStartTime.setOnClickListener { showStartTimePicker() }
        binding.tvEndTime.setOnClickListener { showEndTimePicker() }
        binding.tvEndDateTitle.setOnClickListener { binding.tvEndDate.performClick() }
        binding.ivComp.setOnClickListener { viewModel.toggleCompleted() }
        binding.flPriority.setOnClickListener { onPriorityClick() }
        binding.flRepeat.setOnClickListener { onRepeatClick() }

        viewModel.saveEvent.observe(viewLifecycleOwner) { showSaveOptionsDialog() }
        viewModel.repeatTaskEvent.observe(viewLifecycleOwner) { showDeleteOptionsDialog() }
        viewModel.taskChangedEvent.observe(viewLifecycleOwner) { renderTask() }
        // Rebuilds the adapter list in the same form as at startup: the task's steps followed by
        // one CreateStep row for new input.
        viewModel.updateEvent.observe(viewLifecycleOwner) {
            viewModel.task?.let { task ->
                val list = mutableListOf<Any>()
                list.addAll(task.steps)
                list.add(CreateStep())
                adapter.submitList(list)
            }
        }
        // Steps are gathered and saved before the hosting activity is closed.
        viewModel.progressEvent.observe(viewLifecycleOwner) { collectSteps(); activity?.finish() }
        // When the profile check returns true, taps on flClickableHolder are routed to
        // premiumCheckError instead of their normal handling.
        viewLifecycleOwner.lifecycleScope.launch {
            if (ProfileCheck.shouldBlockUI(Preferences.hasLimitReachedTasks)) {
                binding.flClickableHolder.setOnClickListener { viewModel.premiumCheckError.call() }
            }
        }
        // The first render and list fill happen here. Later redraws depend on taskChangedEvent and
        // updateEvent.
        renderTask()
        viewModel.task?.let { task ->
            val list = mutableListOf<Any>()
            list.addAll(task.steps)
            list.add(CreateStep())
            adapter.submitList(list)
        }

    }

    /**
     * A time can only be shown once its date exists. With no start date, the "start date" title is
     * visible and the start time is hidden; the end side behaves the same way.
     */
    fun updateDateVisibility() {
        if (viewModel.task?.startDate == null) {
            binding.tvStartDateTitle.show()
            binding.tvStartTime.hide()
        } else {
            binding.tvStartDateTitle.hide()
            binding.tvStartTime.show()
        }
        if (viewModel.task?.endDate == null) {
            binding.tvEndDateTitle.show()
            binding.tvEndTime.hide()
        } else {
            binding.tvEndDateTitle.hide()
            binding.tvEndTime.show()
        }
    }

    /**
     * Redraws every field from viewModel.task and does nothing while task is null. Dates are
     * formatted in UTC, while times use the task's own zone or the device zone.
     */
    @SuppressLint("SetTextI18n")
    fun renderTask() {
        val dateFormat = SimpleDateFormat("EEE, MMM dd, yyyy", Locale.getDefault())
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        viewModel.task?.let { task ->
            updateDateVisibility()
            if (task.isCompleted) {
                binding.ivComp.setImageResource(R.drawable.ic_task_comp)
                // Only the strike-through bit changes. OR sets it and AND with its inverse clears
                // it, so the other paint flags are kept.
                binding.etName.paintFlags = binding.etName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                binding.ivComp.setImageResource(R.drawable.ic_task_uncomp)
                binding.etName.paintFlags = binding.etName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            binding.etName.setText(task.name)
            // The cursor is moved after setText has been applied. The posted call checks
            // bindingOrNull because the view may be gone by the time it runs.
            binding.etName.post {
                placeCursorAtNameEnd()
            }
            binding.etNote.setText(task.note)
            binding.etNote.post {
                placeCursorAtNoteEnd()
            }

            // A task without a parent is labelled as belonging to the one-step actions group.
            if (task.parentId == null) {
                binding.tvParent.text = requireContext().getString(R.string.one_step_actions)
            } else {
                binding.tvParent.text = task.parentName
            }

            // When startDate is null, ?. yields null and the elvis invokes the lambda, clearing
            // the text so an earlier date does not stay on screen.
            task.startDate?.let { binding.tvStartDate.text = dateFormat.format(it) } ?: { binding.tvStartDate.text = "" }()
            task.endDate?.let { binding.tvEndDate.text = dateFormat.format(it) } ?: { binding.tvEndDate.text = "" }()

            // One calendar in the task's zone converts both stored times. An unknown or null id
            // falls back to the device's default zone.
            val timeZone = task.timezoneId?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()
            val calendar = Calendar.getInstance(timeZone)
            binding.tvTimezone.text = timeZone.getDisplayName(Locale.getDefault())
            task.startTime?.let { time ->
                calendar.timeInMillis = time
                binding.tvStartTime.text = calendar.formatTime(Preferences.use24HourFormat)
            } ?: { binding.tvStartTime.text = "" }()
            task.endTime?.let { time ->
                calendar.timeInMillis = time
                binding.tvEndTime.text = calendar.formatTime(Preferences.use24HourFormat)
            } ?: { binding.tvEndTime.text = "" }()

            // Repeat codes 1 to 4 map to day, week, month and year. Null clears the text, and any
            // other value leaves the current text unchanged.
            when (task.repeatType) {
                null -> binding.tvRepeat.text = ""
                1    -> binding.tvRepeat.text = resources.getString(R.string.every_day)
                2    -> binding.tvRepeat.text = resources.getString(R.string.every_week)
                3    -> binding.tvRepeat.text = resources.getString(R.string.every_month)
                4    -> binding.tvRepeat.text = resources.getString(R.string.every_year)
            }

            // Priority codes 1 to 4 pick an icon and show the priority label. Null hides the icon
            // and clears the text; other values change nothing.
            when (task.priority) {
                null -> {
                    binding.ivPriority.hide()
                    binding.tvPriority.text = ""
                }

                1 -> {
                    binding.ivPriority.show()
                    binding.ivPriority.setImageResource(R.drawable.ic_one)
                    binding.tvPriority.text = resources.getString(R.string.priority)
                }

                2 -> {
                    binding.ivPriority.show()
                    binding.ivPriority.setImageResource(R.drawable.ic_two)
                    binding.tvPriority.text = resources.getString(R.string.priority)
                }

                3 -> {
                    binding.ivPriority.show()
                    binding.ivPriority.setImageResource(R.drawable.ic_three)
                    binding.tvPriority.text = resources.getString(R.string.priority)
                }

                4 -> {
                    binding.ivPriority.show()
                    binding.ivPriority.setImageResource(R.drawable.ic_four)
                    binding.tvPriority.text = resources.getString(R.string.priority)
                }
            }

            if (task.favorite) {
                binding.tvAddToWeekly.text = requireContext().getString(R.string.weekly_priorities_text)
            } else {
                binding.tvAddToWeekly.text = ""
            }
        }
    }

    /**
     * bindingOrNull is null once the view is destroyed, and then nothing happens.
     */
    private fun placeCursorAtNameEnd() {
        // Places the caret after the last character so editing continues at the end of the
        // rendered name.
        bindingOrNull?.etName?.let { editText ->
            editText.text?.let { text ->
                editText.setSelection(text.length)
            }
        }
    }

    /**
     * Same as placeCursorAtNameEnd, but for the note field. It also runs from a post, so it
     * rechecks the binding.
     */
    private fun placeCursorAtNoteEnd() {
        bindingOrNull?.etNote?.let { editText ->
            editText.text?.let { text ->
                editText.setSelection(text.length)
            }
        }
    }

    /**
     * Leaves the task unchanged when the activity was cancelled, returned no intent or returned no
     * TIME_ZONE extra.
     */
    private fun onTimeZoneResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val timeZone = if (Build.VERSION.SDK_INT >= 33) {
            data.getParcelableExtra("TIME_ZONE", TimeZoneItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getParcelableExtra<TimeZoneItem>("TIME_ZONE")
        } ?: return
        viewModel.setTimeZone(timeZone)

    }

    /**
     * Hands the selector the current zone id so it opens on that zone. A task with no zone, or no
     * task at all, uses the device zone.
     */
    private fun openTimeZoneSelector(getTimeZoneResult: ActivityResultLauncher<Intent>) {
        val task = viewModel.task
        val timeZoneId = task?.timezoneId ?: TimeZone.getDefault().id
        getTimeZoneResult.launch(
            SelectTimeZoneActivity.newIntent(
                requireActivity(),
                timeZoneId
            )
        )
    }

    /**
     * A null message is ignored and leaves the toolbar title unchanged.
     */
    private fun onTitleChanged(title: String?) {
        if (title == null) return
        binding.toolbar.title.text = title
    }

    /**
     * Tint, enabled state and visibility all follow hasName, so steps can be added only once the
     * task has a name.
     */
    private fun onFabEnabledChanged(enabled: Boolean) {
        if (enabled) {
            binding.fab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorFab))
            binding.fab.isEnabled = true
            binding.fab.show()
        } else {
            binding.fab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorFabDisabled))
            binding.fab.isEnabled = false
            binding.fab.hide()
        }
    }

    /**
     * Driven by repeatSwitch. Showing the date rows reapplies updateDateVisibility because the
     * time views inside them depend on whether dates are set.
     */
    private fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            binding.tvDate.text = getString(R.string.add_date_and_time)
            binding.llStart.show()
            binding.llEnd.show()
            binding.flTimezone.show()
            updateDateVisibility()
        } else {
            binding.tvDate.text = ""
            binding.llStart.hide()
            binding.llEnd.hide()
            binding.flTimezone.hide()
        }
    }

    /**
     * Opens preset to the stored start date, or with the dialog's own default when none is set.
     * Requires viewModel.task to be non-null.
     */
    private fun showStartDatePicker() {
        val dialog = if (viewModel.task!!.startDate != null) {
            DateDialogFragment.newInstance(viewModel.task!!.startDate!!)
        } else {
            DateDialogFragment()
        }
        dialog.apply {
            setSelectionListener(object : DateDialogFragment.DateSelectionListener {
                override fun onDateSelected(startDate: Long?) {
                    viewModel.setStartDate(startDate)
                }
            })
            show(this@AddTaskFragment.parentFragmentManager, "DATE_PICKER")
        }
    }

    /**
     * Mirrors showStartDatePicker for the end date, using the same dialog tag.
     */
    private fun showEndDatePicker() {
        val dialog = if (viewModel.task!!.endDate != null) {
            DateDialogFragment.newInstance(viewModel.task!!.endDate!!)
        } else {
            DateDialogFragment()
        }
        dialog.apply {
            setSelectionListener(object : DateDialogFragment.DateSelectionListener {
                override fun onDateSelected(date: Long?) {
                    viewModel.setEndDate(date)
                }
            })
            show(this@AddTaskFragment.parentFragmentManager, "DATE_PICKER")
        }
    }

    /**
     * Splits the stored start time into hour and minute in the task's zone. For example, a time
     * that falls at 14:30 in that zone opens the picker at 14 and 30.
     */
    private fun showStartTimePicker() {
        val timeZone = if (viewModel.task!!.timezoneId != null) {
            TimeZone.getTimeZone(viewModel.task!!.timezoneId!!)
        } else {
            TimeZone.getDefault()
        }
        val calendar = Calendar.getInstance(timeZone)
        val dialog = if (viewModel.task!!.startTime != null) {
            calendar.timeInMillis = viewModel.task!!.startTime!!
            TimePickerDialog.newInstance(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), Preferences.use24HourFormat)
        } else {
            TimePickerDialog.newInstance(null, null, Preferences.use24HourFormat)
        }
        dialog.apply {
            setListener(object : TimePickerDialog.Listener {
                // Cancelling the time picker removes the start time instead of leaving it as it
                // was.
                override fun onCancel() {
                    viewModel.clearStartTime()
                }

                override fun onTimeSelected(hour: Int, minute: Int) {
                    viewModel.setStartTime(hour, minute)
                }
            })
            show(this@AddTaskFragment.parentFragmentManager, "DATE_PICKER")
        }
    }

    /**
     * Same as showStartTimePicker for the end time; cancelling clears the end time.
     */
    private fun showEndTimePicker() {
        val timeZone = if (viewModel.task!!.timezoneId != null) {
            TimeZone.getTimeZone(viewModel.task!!.timezoneId!!)
        } else {
            TimeZone.getDefault()
        }
        val calendar = Calendar.getInstance(timeZone)
        val dialog = if (viewModel.task!!.endTime != null) {
            calendar.timeInMillis = viewModel.task!!.endTime!!
            TimePickerDialog.newInstance(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), Preferences.use24HourFormat)
        } else {
            TimePickerDialog.newInstance(null, null, Preferences.use24HourFormat)
        }
        dialog.apply {
            setListener(object : TimePickerDialog.Listener {
                override fun onCancel() {
                    viewModel.clearEndTime()
                }

                override fun onTimeSelected(hour: Int, minute: Int) {
                    viewModel.setEndTime(hour, minute)
                }
            })
            show(this@AddTaskFragment.parentFragmentManager, "DATE_PICKER")
        }
    }

    /**
     * The save variant of the dialog; its option is passed to handleAction unchanged.
     */
    private fun showSaveOptionsDialog() {
        SelectSaveDialog.newInstance(true).apply {
            setListener(object : SelectSaveDialog.Listener {
                override fun onOptionSelected(option: Int) {
                    viewModel.handleAction(option)
                }
            })
            show(this@AddTaskFragment.parentFragmentManager, SelectSaveDialog::class.java.name)
        }
    }

    private fun showDeleteOptionsDialog() {
        SelectSaveDialog.newInstance(false).apply {
            setListener(object : SelectSaveDialog.Listener {
                override fun onOptionSelected(option: Int) {
                    // Options of this variant follow the three options of the save variant
                    viewModel.handleAction(option + 3)
                }
            })
            show(this@AddTaskFragment.parentFragmentManager, SelectSaveDialog::class.java.name)
        }
    }

    private fun onStepsChanged() {
        collectSteps()
    }

    private fun onTaskActionClick() {
        viewModel.toggleRepeat()
    }

    /**
     * A task without a parent opens the one-step actions pseudo-project; otherwise ProjectActivity
     * receives a dto built from parentId.
     */
    private fun onOpenProjectClick() {
        val parentId = viewModel.task?.parentId
        if (parentId == null) {
            val dto = ProjectDto("one_step_actions", isOneStepActions = true)
            startActivity(ProjectActivity.createIntent(requireActivity(), dto))
        } else {
            val dto = ProjectDto(parentId)
            startActivity(ProjectActivity.createIntent(requireActivity(), dto))
        }
    }

    /**
     * Deletion goes to the model only after the user confirms in the dialog.
     */
    private fun onDeleteClick() {
        SelectDeleteDialog().apply {
            setListener(object : SelectDeleteDialog.Listener {
                override fun onConfirmed() {
                    viewModel.ivDeleteClicked()
                }
            })
            show(this@AddTaskFragment.parentFragmentManager, SelectDeleteDialog::class.java.name)
        }
    }

    private fun onAddToWeeklyClick() {
        viewModel.toggleFavorite()
    }

    private fun onBackClick() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * A null repeat type is passed to the dialog as 0. The selected value, which may be null, goes
     * straight to the model.
     */
    private fun onRepeatClick() {
        StatusDialogFragment.newInstance(viewModel.task!!.repeatType ?: 0).apply {
            setSelectionListener(object : StatusDialogFragment.StatusSelectionListener {
                override fun onRepeatTypeSelected(repeatType: Int?) {
                    viewModel.setRepeatType(repeatType)
                }
            })
            show(this@AddTaskFragment.parentFragmentManager, StatusDialogFragment::class.java.name)
        }
    }

    /**
     * Same pattern as onRepeatClick: null priority is passed as 0, and the selection may be null.
     */
    private fun onPriorityClick() {
        PrioritySelectDialog.newInstance(viewModel.task!!.priority ?: 0).apply {
            setSelectionListener(object : PrioritySelectDialog.SelectionListener {
                override fun onSelected(priority: Int?) {
                    viewModel.setPriority(priority)
                }

            })
            show(this@AddTaskFragment.parentFragmentManager, PrioritySelectDialog::class.java.name)
        }
    }

    /**
     * Does nothing until the model holds a task. The result is handled by the launcher registered
     * in onViewCreated.
     */
    private fun onSelectParentClick(launcher: ActivityResultLauncher<Intent>) {
        if (viewModel.task == null) return
        val intent = Intent(requireActivity(), SelectParentProjectActivity::class.java)
        launcher.launch(intent)
    }

    /**
     * Saving always goes through collectSteps, so rows typed into the list reach the task before
     * save runs.
     */
    private fun onSaveClick() {
        collectSteps()
    }

    /**
     * Rebuilds the step list from the adapter and saves it. Rows with empty text are dropped. Text
     * typed into the CreateStep row becomes a new uncompleted step with a fresh UUID. Each step is
     * then compared with the step at the same index in viewModel.steps. Any difference in value,
     * id or completion marks the task as changed. For example, stored [a, b] against collected [a,
     * b2] is flagged because b2 has different text, and so is a list that lost steps. This method
     * only ever sets unchanged to false.
     */
    fun collectSteps() {
        // Rows that are neither TaskStep nor CreateStep are skipped; the index from
        // mapIndexedNotNull is not used.
        val steps = adapter.items.mapIndexedNotNull { _, item ->
            when (item) {
                is TaskStep -> if (item.value.isNotEmpty()) item else null
                is CreateStep -> if (item.text.isNotEmpty()) TaskStep(id = UUID.randomUUID().toString(), value = item.text, completed = false) else null
                else -> null
            }
        }
        // The three checks run in order and stop at the first difference. A collected step beyond
        // the end of the stored list compares against null and is always flagged.
        steps.forEachIndexed { i, item ->
            if (viewModel.steps.getOrNull(i)?.value != item.value) {
                viewModel.setUnchanged(false)
            } else {
                if ((viewModel.steps.getOrNull(i)?.id != item.id)) {
                    viewModel.setUnchanged(false)
                } else {
                    if (viewModel.steps.getOrNull(i)?.completed != item.completed) {
                        viewModel.setUnchanged(false)
                    }
                }
            }
        }
        // Also catches lists that have only shrunk, since the loop above only visits collected
        // positions.
        if (steps.size != viewModel.steps.size) viewModel.setUnchanged(false)
        // The task's steps are replaced before save runs, so the model saves the collected list.
        viewModel.task?.let { task -> task.steps = steps }
        viewModel.save()
    }

    /**
     * Shown only while Preferences allows it for this activity class. The delay, followed by a
     * post to the list, lets the new step row settle first; it waits while the screen is not in
     * front, since a dialog cannot be shown once the state is saved. The binding check skips it if
     * the view is gone by then.
     */
    private fun scheduleFeedbackDialog() {
        // The activity class name is the key under which Preferences tracks whether this prompt
        // was already shown.
        val className = requireActivity().localClassName
        if (Preferences.shouldShowDialog(className)) {
            lifecycleScope.launch {
                // The coroutine runs on the fragment's own lifecycleScope.
                delay(500)
                whenResumed {
                    bindingOrNull?.rvSteps?.post {
                        showFeedbackDialog()
                    }
                }
            }
        }
    }

    /**
     * Returns without showing anything if the view is gone. On dismissal
     * Preferences.userGiveFeedback is set.
     */
    private fun showFeedbackDialog() {
        if (bindingOrNull?.rvSteps == null) return
        FeedbackDialog().apply {
            setDismissListener(object : FeedbackDialog.DismissListener {
                override fun onDismissed() {
                    Preferences.userGiveFeedback = true
                }
            })
            show(this@AddTaskFragment.parentFragmentManager, FeedbackDialog::class.java.name)
        }
        // The prompt is recorded as shown for this activity class right after show is called, not
        // when it is dismissed.
        val className = requireActivity().localClassName
        Preferences.setDialogShownTrue(className)
    }

}
