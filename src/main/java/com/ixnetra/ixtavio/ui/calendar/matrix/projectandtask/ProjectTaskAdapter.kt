/*
 * Shows a mixed list of section headers, tasks and projects in one RecyclerView, backed by the
 * public items list. getItemViewType picks a view type from each entry's class and flags,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills it, formatting dates
 * with SimpleDateFormat instances built once per adapter. Clicks go out through AdapterListener.
 * Task rows also carry a check mode: a long press or setCheckMode switches it on, and row taps
 * then toggle entries in repeatCheckStates, a map that is handed to the listener after each
 * change.
 */
package com.ixnetra.ixtavio.ui.calendar.matrix.projectandtask

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Build
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.ConfigurationCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemTaskBinding
import app.binding.ProjectItemBinding
import app.binding.ProjectsHeaderItemBinding
import app.core.AnalyticsLogger
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.domain.dto.TaskDto
import ui.folder.adapter.HeaderItem
import ui.folder.adapter.ListEntry
import utils.ViewUtils
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Lists HeaderItem, TaskDto and ProjectDto entries in one RecyclerView. The view type is
 * derived from the entry's class and completion state, and any other entry type throws.
 */
class ProjectTaskAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemViewType returns these numbers and onCreateViewHolder maps them back to holders, so
     * the two when-expressions must stay in step; a number that only one of them knows throws
     * IllegalStateException.
     */
    private val headerViewType = 0
    private val projectUncompletedViewType = 1
    private val projectCompletedViewType = 2
    private val taskUncompletedViewType = 3
    private val taskCompletedViewType = 4
    private val oneStepProjectViewType = 6

    /**
     * Adapter positions index straight into this list, and each entry must be a HeaderItem,
     * TaskDto or ProjectDto, or getItemViewType throws.
     */
    val items: ArrayList<Any> = ArrayList()
    var listener: AdapterListener? = null
    /**
     * Only gates the long press that switches task rows into check mode; other clicks ignore it.
     */
    var longPressEnabled = false
    var showPriority = true

    /**
     * While true, a tap on a task's completion icon calls onSelectionModeClick instead of
     * completing the task, and long presses are not consumed; row taps are unaffected.
     */
    var selectionMode = false
    /**
     * Decides whether task row taps toggle selection or open the task, and whether check icons are
     * shown.
     */
    private var checkModeEnabled = false
    /**
     * Keyed by the task's repeatChild id when it has one, else by the task id, so every row that
     * shares a repeatChild id shares one selection state.
     */
    private var repeatCheckStates = hashMapOf<String, ListEntry>()

    /**
     * The first entry of the configured locale list. get returns null only for an empty list, and
     * the localized formats below then fall back to the fixed dd/MM/yyyy patterns.
     */
    private val locale: Locale? = ConfigurationCompat.getLocales(context.resources.configuration).get(0)

    /**
     * Only used as the fallback for projectDateFormat below, and in that case both names refer to
     * this same object.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    /**
     * getBestDateTimePattern reorders the month, day and year fields to suit the locale, so
     * project dates follow the user's usual order.
     */
    private val projectDateFormat: SimpleDateFormat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        if (locale != null) {
            SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "MM dd yyyy"), locale)
        } else dateFormat
    } else dateFormat

    init {
        // Property initializers and init blocks run in textual order, so this block has to stay
        // after projectDateFormat's declaration. Project dates are always shown in UTC.
        projectDateFormat.timeZone = TimeZone.getTimeZone("UTC")
    }

    private val dateOnlyFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    /**
     * Preferences.use24HourFormat is read only once, when the adapter is built, so a later change
     * to the setting does not reach an adapter that already exists.
     */
    private val dateTimeFormat = if (Preferences.use24HourFormat) {
        SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
    } else {
        SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault())
    }
    /**
     * Shared by every task bind; the task branch of onBindViewHolder resets its time zone on each
     * bind, so the zone set by the previous bind never carries over.
     */
    private val localizedDateFormat: SimpleDateFormat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        if (locale != null) {
            SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "MM dd yyyy"), locale)
        } else dateOnlyFormat
    } else dateOnlyFormat
    /**
     * Its time zone is never changed here, so times are formatted in the default zone captured
     * when the format was created.
     */
    private val localizedDateTimeFormat: SimpleDateFormat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        if (locale != null) {
            if (Preferences.use24HourFormat) {
                SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "MM dd yyyy HH:mm"), locale)
            } else {
                SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "MM dd yyyy hh:mm a"), locale)
            }
        } else dateTimeFormat
    } else dateTimeFormat

    /**
     * Counts the completed steps in one pass. For 3 steps with 1 completed it returns "1 <of> 3";
     * with no steps it returns an empty string, and the bind code hides the count view in that
     * case.
     */
    fun getStepsText(task: TaskDto, context: Context): String {
        val size = task.steps.size
        var completedSize = 0
        task.steps.forEach { dto ->
            if (dto.completed) completedSize++
        }
        return if (size > 0) {
            "$completedSize ${context.getString(R.string.of)} $size"
        } else {
            ""
        }
    }

    /**
     * Joins the non-zero counts in folder, project, task order, separated by ", ", using the
     * plural strings for counts above 1 and the singular ones for exactly 1. For (2, 1, 0) the
     * result is "2 <folders_2>, 1 <projects_3>"; for all zeros it is empty.
     */
    fun buildCountSummary(folderCount: Long, projectCount: Long, taskCount: Long, context: Context) : String {
        var text = ""
        text = if (folderCount > 1) {
            "$folderCount ${context.getString(R.string.folders_2)}"
        } else if (folderCount > 0) {
            "$folderCount ${context.getString(R.string.folders_3)}"
        } else {
            ""
        }
        text = if (projectCount > 1) {
            if (text.isEmpty()) {
                "$projectCount ${context.getString(R.string.projects_2)}"
            } else {
                "$text, $projectCount ${context.getString(R.string.projects_2)}"
            }
        } else if (projectCount > 0) {
            if (text.isEmpty()) {
                "$projectCount ${context.getString(R.string.projects_3)}"
            } else {
                "$text, $projectCount ${context.getString(R.string.projects_3)}"
            }
        } else {
            text
        }
        // Adds the task count the same way, adding a comma only when an earlier part is already
        // present.
        text = if (text.isEmpty()) {
            if (taskCount > 1) {
                "$taskCount ${context.getString(R.string.tasks_2)}"
            } else if (taskCount > 0) {
                "$taskCount ${context.getString(R.string.tasks_3)}"
            } else {
                text
            }
        } else {
            if (taskCount > 1) {
                "$text, $taskCount ${context.getString(R.string.tasks_2)}"
            } else if (taskCount > 0) {
                "$text, $taskCount ${context.getString(R.string.tasks_3)}"
            } else {
                text
            }
        }
        return text
    }

    /**
     * Any count of zero or less gives the no_tasks string, not a number.
     */
    fun getTaskCountText(count: Long, context: Context): String {
        val countText = if (count > 1) {
            "$count ${context.getString(R.string.tasks_2)}"
        } else if (count > 0) {
            "$count ${context.getString(R.string.tasks_3)}"
        } else {
            context.getString(R.string.no_tasks)
        }
        return countText
    }

    /**
     * Moves the entry by repeated adjacent swaps so the entries in between shift one place. For
     * moveItem(1, 4), the swaps (1,2), (2,3), (3,4) carry the entry at 1 to 4 and move entries 2
     * to 4 down to 1 to 3.
     */
    fun moveItem(from: Int, to: Int) {
        if (from < to) {
            var i = from
            while (i < to) {
                Collections.swap(items, i, i + 1)
                i++
            }
        } else {
            var i = from
            while (i > to) {
                Collections.swap(items, i, i - 1)
                i--
            }
        }
        // Matches the single move just applied to items, so RecyclerView animates the row instead
        // of rebinding everything.
        notifyItemMoved(from, to)
    }

    /**
     * Replaces the contents of the same list instance and rebinds every row, because no finer
     * change notice is computed.
     */
    fun setItems(newItems: List<Any>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Starts an empty map on each call, so a map passed earlier to onRepeatCheckStatesChanged is
     * no longer updated by this adapter.
     */
    fun setCheckMode(checkModeEnabled: Boolean) {
        this.checkModeEnabled = checkModeEnabled
        repeatCheckStates = hashMapOf()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Checks run in this order: header, task, one-step project, then project by completion.
     * Because the one-step check comes before isCompleted, a completed one-step project still gets
     * oneStepProjectViewType.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item is HeaderItem) {
            headerViewType
        } else if (item is TaskDto && item.isCompleted) {
            taskCompletedViewType
        } else if (item is TaskDto && !item.isCompleted) {
            taskUncompletedViewType
        } else if (item is ProjectDto && item.isOneStepActions == true) {
            oneStepProjectViewType
        } else if (item is ProjectDto && item.isCompleted) {
            projectCompletedViewType
        } else if (item is ProjectDto && !item.isCompleted) {
            projectUncompletedViewType
        } else {
            throw IllegalStateException()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        when (holder) {
            is HeaderViewHolder -> {
                val item = items[position] as HeaderItem

                // Uses the explicit title when there is one; otherwise the header text is built
                // from its folder, project and task counts.
                val title = item.title
                if (title != null) {
                    holder.titleView.text = title
                } else {
                    val folderCount = item.folderCount
                    val projectCount = item.projectCount
                    val taskCount = item.taskCount
                    holder.titleView.text = buildCountSummary(folderCount.toLong(), projectCount.toLong(), taskCount.toLong(), context)
                }

                // Sets the arrow angle outright on every bind so a recycled holder does not keep
                // the angle left by an earlier row or animation.
                if (item.isExpanded) {
                    holder.iconView.rotation = 90f
                } else {
                    holder.iconView.rotation = 0f
                }
            }

            is TaskBaseViewHolder -> {
                val item = items[position] as TaskDto

                if (item.repeatChild == null) ViewUtils.hide(holder.repeatIcon) else ViewUtils.show(holder.repeatIcon)

                holder.nameView.text = item.name

                ViewUtils.show(holder.parentNameLayout)
                val projectName = item.parentName
                // A task with a null or empty parentName is labelled with the one-step actions
                // string, so the parent row is always visible for tasks.
                if (projectName.isNullOrEmpty()) {
                    holder.parentNameView.text = context.getString(R.string.one_step_actions)
                } else {
                    holder.parentNameView.text = projectName
                }

                // Both branches set the same set of properties because holders are reused between
                // rows; leaving any of them out would let one row's styling show up on another.
                if (item.isCompleted) {
                    holder.compIcon.setImageResource(R.drawable.ic_task_comp)
                    holder.nameView.setTextColor(ViewUtils.getColor(R.color.colorGrey, context))
                    holder.parentNameView.setTextColor(ViewUtils.getColor(R.color.colorGrey, context))
                    holder.dateView.setTextColor(ViewUtils.getColor(R.color.colorGrey, context))
                    holder.nameView.paintFlags = holder.nameView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    holder.parentIcon.setColorFilter(ViewUtils.getColor(R.color.colorGrey, context), PorterDuff.Mode.SRC_IN)
                    holder.parentIcon.alpha = 1f
                    holder.parentNameView.alpha = 1f
                } else {
                    holder.compIcon.setImageResource(R.drawable.ic_task_uncomp)
                    holder.nameView.setTextColor(ViewUtils.getColor(R.color.textColor, context))
                    holder.parentNameView.setTextColor(ViewUtils.getColor(R.color.textColor, context))
                    holder.dateView.setTextColor(ViewUtils.getColor(R.color.colorGreen, context))
                    // Clears only the strike-through bit and keeps the other paint flags.
                    holder.nameView.paintFlags = holder.nameView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    holder.parentIcon.setColorFilter(ViewUtils.getColor(R.color.iconColor, context), PorterDuff.Mode.SRC_IN)
                    holder.parentIcon.alpha = 0.4f
                    holder.parentNameView.alpha = 0.6f
                }

                //Steps
                holder.countView.text = getStepsText(item, context)
                // The info row stays visible when a task has steps; without steps it shows only
                // when the task has a priority and showPriority is true.
                if (item.steps.isEmpty()) {
                    ViewUtils.hide(holder.countView)
                    if (item.priority == null || !showPriority) {
                        ViewUtils.hide(holder.infoLayout)
                    } else {
                        ViewUtils.show(holder.infoLayout)
                    }
                } else {
                    ViewUtils.show(holder.infoLayout)
                    ViewUtils.show(holder.countView)
                }

                // --- DATA E HORA ---
                val startDate = item.startDate
                val endDate = item.endDate
                val startTime = item.startTime
                val endTime = item.endTime

                // The date row is hidden only when all four date and time values are null.
                if ((startDate == null && endDate == null) && (startTime == null && endTime == null)) {
                    ViewUtils.hide(holder.dateLayout)
                    holder.dateView.text = ""
                } else {
                    ViewUtils.show(holder.dateLayout)
                    try {
                        // Se houver horário, assume hora local. Se não, mantém UTC.
                        val hasTime = startTime != null || endTime != null
                        // Changes the zone of the shared localizedDateFormat for this bind. If a
                        // start time and an end date are set, hasTime is true, so the end date is
                        // also formatted in the local zone, giving "Start <date time>  End <date>
                        // ".
                        localizedDateFormat.timeZone = if (hasTime) TimeZone.getDefault() else TimeZone.getTimeZone("UTC")

                        var dateText = ""
                        // A time takes precedence over a date on each side, so a side with both
                        // shows only the time format.
                        if (startTime != null) {
                            dateText += "Start ${localizedDateTimeFormat.format(Date(startTime))}  "
                        } else if (startDate != null) {
                            dateText += "Start ${localizedDateFormat.format(Date(startDate))}  "
                        }

                        if (endTime != null) {
                            dateText += "End ${localizedDateTimeFormat.format(Date(endTime))}  "
                        } else if (endDate != null) {
                            dateText += "End ${localizedDateFormat.format(Date(endDate))}  "
                        }

                        holder.dateView.text = dateText
                    } catch (e: Exception) {
                        AnalyticsLogger.logException(e, "projectandtask_RecyclerViewAdapter_onBindViewHolder_TaskBaseViewHolder")
                    }
                }
                // Shows the priority area according to showPriority first; the when below then
                // hides it for a null priority or any value outside 1 to 4, even when showPriority
                // is true.
                if (showPriority) {
                    ViewUtils.show(holder.priorityLayout)
                } else {
                    ViewUtils.hide(holder.priorityLayout)
                }

                when (item.priority) {
                    1 -> holder.priorityIcon.setImageResource(R.drawable.ic_one)
                    2 -> holder.priorityIcon.setImageResource(R.drawable.ic_two)
                    3 -> holder.priorityIcon.setImageResource(R.drawable.ic_three)
                    4 -> holder.priorityIcon.setImageResource(R.drawable.ic_four)
                    else -> ViewUtils.hide(holder.priorityLayout)
                }

                if (checkModeEnabled) {
                    ViewUtils.show(holder.checkIcon)
                } else {
                    ViewUtils.hide(holder.checkIcon)
                }

                // Uses the same key as the click handlers, so the check icon matches the state
                // toggled in repeatCheckStates.
                val key = item.repeatChild?.id ?: item.id
                val entry = repeatCheckStates[key]
                if (entry != null && entry.isSelected) {
                    holder.checkIcon.setImageResource(R.drawable.ic_task_comp)
                } else {
                    holder.checkIcon.setImageResource(R.drawable.ic_task_uncomp)
                }
            }

            is ProjectBaseViewHolder -> {
                val item = items[position] as ProjectDto

                // The isOneStepActions flag is compared with true because it may be null, and null
                // counts as false here.
                if (item.isOneStepActions == true) {
                    holder.nameView.text = context.getString(R.string.one_step_actions)
                } else {
                    holder.nameView.text = item.name
                }

                val parentName = item.parentName
                if (!parentName.isNullOrEmpty()) {
                    ViewUtils.show(holder.parentNameLayout)
                    holder.parentNameView.text = parentName
                } else {
                    ViewUtils.hide(holder.parentNameLayout)
                    holder.parentNameView.text = ""
                }

                if (item.isCompleted) {
                    holder.icon.setColorFilter(ViewUtils.getColor(R.color.colorGrey, context), PorterDuff.Mode.SRC_IN)
                    holder.nameView.setTextColor(ViewUtils.getColor(R.color.colorGrey, context))
                    holder.parentNameView.setTextColor(ViewUtils.getColor(R.color.colorGrey, context))
                    holder.dateView.setTextColor(ViewUtils.getColor(R.color.colorGrey, context))
                    holder.nameView.paintFlags = holder.nameView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    holder.parentIcon.setColorFilter(ViewUtils.getColor(R.color.colorGrey, context), PorterDuff.Mode.SRC_IN)
                    holder.parentIcon.alpha = 1f
                    holder.parentNameView.alpha = 1f
                } else {
                    holder.icon.setColorFilter(ViewUtils.getColor(R.color.iconColor, context), PorterDuff.Mode.SRC_IN)
                    holder.nameView.setTextColor(ViewUtils.getColor(R.color.textColor, context))
                    holder.parentNameView.setTextColor(ViewUtils.getColor(R.color.textColor, context))
                    holder.dateView.setTextColor(ViewUtils.getColor(R.color.colorGreen, context))
                    holder.nameView.paintFlags = holder.nameView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    holder.parentIcon.setColorFilter(ViewUtils.getColor(R.color.iconColor, context), PorterDuff.Mode.SRC_IN)
                    holder.parentIcon.alpha = 0.4f
                    holder.parentNameView.alpha = 0.6f
                }

                holder.countView.text = getTaskCountText(item.taskCount, context)

                val startDate = item.startDate
                val endDate = item.endDate

                // Unlike tasks, the date view itself is hidden rather than a layout, and only the
                // start and end dates are used.
                if (startDate == null && endDate == null) {
                    ViewUtils.hide(holder.dateView)
                    holder.dateView.text = ""
                } else {
                    ViewUtils.show(holder.dateView)
                    try {
                        var dateText = ""
                        if (startDate != null) {
                            // Always UTC, set in the init block, so the shown day matches the
                            // stored date whatever the device's zone.
                            dateText += "Start ${projectDateFormat.format(Date(startDate))}  "
                        }
                        if (endDate != null) {
                            dateText += "End ${projectDateFormat.format(Date(endDate))}  "
                        }
                        holder.dateView.text = dateText
                    } catch (e: Exception) {
                        AnalyticsLogger.logException(e, "projectandtask_RecyclerViewAdapter_onBindViewHolder_ProjectBaseViewHolder")
                    }
                }
                // Shown again on every bind because the when below may have hidden it for an
                // earlier row that reused this holder.
                ViewUtils.show(holder.priorityLayout)

                when (item.priority) {
                    1 -> holder.priorityIcon.setImageResource(R.drawable.ic_one)
                    2 -> holder.priorityIcon.setImageResource(R.drawable.ic_two)
                    3 -> holder.priorityIcon.setImageResource(R.drawable.ic_three)
                    4 -> holder.priorityIcon.setImageResource(R.drawable.ic_four)
                    else -> ViewUtils.hide(holder.priorityLayout)
                }
            }
        }
    }

    /**
     * Completed and uncompleted items inflate the same layout but use separate holder classes, so
     * RecyclerView recycles them in separate pools by view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            headerViewType -> {
                val binding = ProjectsHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            }

            taskUncompletedViewType -> {
                val binding = ItemTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                UncompletedTaskViewHolder(binding)
            }

            taskCompletedViewType -> {
                val binding = ItemTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CompletedTaskViewHolder(binding)
            }

            projectUncompletedViewType -> {
                val binding = ProjectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                UncompletedProjectViewHolder(binding)
            }

            oneStepProjectViewType -> {
                val binding = ProjectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                OneStepProjectViewHolder(binding)
            }

            projectCompletedViewType -> {
                val binding = ProjectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CompletedProjectViewHolder(binding)
            }

            else -> throw IllegalStateException()
        }
    }

    /**
     * Implemented by the screen that hosts the list; every call is made through a nullable
     * listener, so with none set, clicks simply have no effect outside the adapter.
     */
    interface AdapterListener {
        fun onTaskCheckChanged(item: TaskDto)
        fun onProjectClick(item: ProjectDto)
        fun onHeaderClick(item: HeaderItem)
        fun onTaskClick(item: TaskDto)
        fun onRepeatCheckStatesChanged(repeatCheckStates: HashMap<String, ListEntry>)
        fun onSelectionModeClick()
    }

    inner class HeaderViewHolder(binding: ProjectsHeaderItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.tvHeader
        val iconView: AppCompatImageView = binding.ivHeader

        init {
            // Reads the item after onHeaderClick returns. If it then reports expanded, the arrow
            // starts at 90 degrees and turns back to 0; otherwise it turns from 0 to 90, over 200
            // ms with a linear curve.
            binding.root.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = items[adapterPosition] as HeaderItem
                listener?.onHeaderClick(item)
                if (item.isExpanded) {
                    iconView.rotation = 90f
                    iconView.animate().rotationBy(-90f).setDuration(200).setInterpolator(LinearInterpolator()).start()
                } else {
                    iconView.rotation = 0f
                    iconView.animate().rotationBy(90f).setDuration(200).setInterpolator(LinearInterpolator()).start()
                }
            }
        }
    }

    abstract inner class TaskBaseViewHolder(binding: ItemTaskBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameView: TextView = binding.nameText
        val parentNameView: TextView = binding.parentNameText
        val parentIcon: AppCompatImageView = binding.parentIcon
        val parentNameLayout: LinearLayout = binding.parentNameLayout
        val compIcon: AppCompatImageView = binding.compIcon
        val dateView: TextView = binding.dateText
        val dateLayout: LinearLayout = binding.dateLayout
        val repeatIcon: AppCompatImageView = binding.repeatIcon
        val infoLayout: LinearLayout = binding.infoLayout
        val countView: TextView = binding.countText
        val priorityLayout: LinearLayout = binding.priorityBinding.rootContainer
        val priorityIcon: AppCompatImageView = binding.priorityBinding.ivPriority
        val taskLayout: FrameLayout = binding.rootFrame
        val checkIcon: AppCompatImageView = binding.checkSelectIcon

        init {
            // Each handler first drops clicks on a holder that no longer has a position, since
            // indexing items with NO_POSITION would fail.
            binding.compIcon.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                if (selectionMode) {
                    listener?.onSelectionModeClick()
                    return@setOnClickListener
                }
                val item = items[adapterPosition] as TaskDto
                if (checkModeEnabled) {
                    // In check mode, tapping the completion icon acts like tapping the row, so it
                    // toggles selection instead of completing the task.
                    binding.rootFrame.performClick()
                } else {
                    listener?.onTaskCheckChanged(item)
                    // The removal is announced only when a listener is set, and this handler
                    // leaves items unchanged.
                    listener?.apply { notifyItemRemoved(adapterPosition) }
                }
            }
            // In check mode, a tap toggles the entry for the task's key and stores the tapped item
            // in it; otherwise it opens the task.
            binding.rootFrame.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = items[adapterPosition] as TaskDto
                if (checkModeEnabled) {
                    val key = item.repeatChild?.id ?: item.id
                    val entry = repeatCheckStates[key]
                    if (entry != null) {
                        entry.isSelected = !entry.isSelected
                        entry.item = item
                    } else {
                        // The first tap on an unseen key creates its entry already selected.
                        repeatCheckStates[key] =  ListEntry(true, item)
                    }
                    notifyItemChanged(adapterPosition)
                    // Passes the live map, not a copy, after each change.
                    listener?.onRepeatCheckStatesChanged(repeatCheckStates)
                } else {
                    listener?.onTaskClick(item)
                }
            }

            // Switching into check mode this way keeps the current map and adds the pressed task
            // as selected, then rebinds all rows so every check icon appears.
            binding.rootFrame.setOnLongClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener false
                if (selectionMode) return@setOnLongClickListener false
                if (!longPressEnabled) return@setOnLongClickListener false
                val item = items[adapterPosition] as TaskDto
                if (!checkModeEnabled) {
                    checkModeEnabled = true
                    val key = item.repeatChild?.id ?: item.id
                    repeatCheckStates[key] =  ListEntry(true, item)
                    notifyDataSetChanged()
                    listener?.onRepeatCheckStatesChanged(repeatCheckStates)
                    // Consumed, so the release does not also click the row and uncheck it.
                    return@setOnLongClickListener true
                }
                // Returning false when already in check mode, or when blocked above, leaves the
                // press unconsumed.
                false
            }
        }
    }

    /**
     * Holds view references only; click handling is in the three subclasses below, and this bind
     * path never reads projectLayout or checkIcon.
     */
    abstract inner class ProjectBaseViewHolder(binding: ProjectItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val projectLayout: FrameLayout = binding.container
        val nameView: TextView = binding.tvName
        val parentIcon: AppCompatImageView = binding.ivParent
        val parentNameView: TextView = binding.tvParentName
        val parentNameLayout: LinearLayout = binding.llParentName
        val icon: AppCompatImageView = binding.ivIcon
        val dateView: TextView = binding.tvDate
        val countView: TextView = binding.tvCount
        val priorityLayout: LinearLayout = binding.priority.rootContainer
        val priorityIcon: AppCompatImageView = binding.priority.ivPriority
        val checkIcon: AppCompatImageView = binding.ivCheckSelect
    }

    // View Holders
    inner class UncompletedTaskViewHolder(binding: ItemTaskBinding) : TaskBaseViewHolder(binding)
    inner class CompletedTaskViewHolder(binding: ItemTaskBinding) : TaskBaseViewHolder(binding)
    /**
     * Each of the three project holder types registers the same handler, which passes the tapped
     * project to onProjectClick.
     */
    inner class UncompletedProjectViewHolder(binding: ProjectItemBinding) : ProjectBaseViewHolder(binding) {
        init {
            binding.container.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = items[adapterPosition] as ProjectDto
                listener?.onProjectClick(item)
            }
        }
    }
    inner class OneStepProjectViewHolder(binding: ProjectItemBinding) : ProjectBaseViewHolder(binding) {
        init {
            binding.container.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = items[adapterPosition] as ProjectDto
                listener?.onProjectClick(item)
            }
        }
    }
    inner class CompletedProjectViewHolder(binding: ProjectItemBinding) : ProjectBaseViewHolder(binding) {
        init {
            binding.container.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = items[adapterPosition] as ProjectDto
                listener?.onProjectClick(item)
            }
        }
    }
}
