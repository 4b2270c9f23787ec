/*
 * Binds a mixed list of section headers and tasks to a RecyclerView, choosing one of three view
 * types per row: header, open task or completed task. Rows arrive through setItems and are
 * reordered in place by moveItem, and the holders' click handlers read rows back from the shared
 * items list by bindingAdapterPosition. Selection lives in selectionActive and selectedItems. A
 * long press starts it, row taps toggle it, resetSelection clears it, and each change is reported
 * to the TaskListener. Date formats, including the 12/24-hour choice, are fixed once when the
 * adapter is built.
 */
package ui.task.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Build
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.os.ConfigurationCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixnetra.ixtavio.R
import app.core.AnalyticsLogger
import app.binding.ItemTaskBinding
import app.binding.ProjectsHeaderItemBinding
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.TaskDto
import ui.folder.adapter.HeaderItem
import ui.folder.adapter.ListEntry
import utils.ViewUtils
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

/**
 * Holds HeaderItem and TaskDto rows in one list; any other item type throws in
 * getItemViewType.
 */
class TaskAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These codes are returned by getItemViewType and matched in onCreateViewHolder, so they must
     * stay distinct.
     */
    private var viewTypeHeader = 0
    private val viewTypeUncompleted = 1
    private val viewTypeCompleted = 2

    /**
     * Holders index into this list by bindingAdapterPosition, so changes must go through setItems
     * or moveItem, or be followed by a matching notify call, to keep positions in step.
     */
    val items = ArrayList<Any>()
    var listener: TaskListener? = null
    /**
     * A long press starts selection only when this is true and selectionMode is false.
     */
    var longPressSelectable = false
    var showParentName = false
    /**
     * When true, check-icon taps only report onSelectionTapped and long presses are ignored; this
     * flag is separate from the adapter's own selectionActive state.
     */
    var selectionMode = false

    private var selectionActive = false
    /**
     * Keyed by the repeat child's id when the task has one, otherwise by the task id. Unselected
     * entries stay in the map with isSelected false until resetSelection replaces it.
     */
    private var selectedItems = HashMap<String, ListEntry>()

    /**
     * The first configured locale can be null, which is why the localized formats below check it.
     */
    private val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0]
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    /**
     * Preferences.use24HourFormat is read only here, so a change is seen only by a newly built
     * adapter.
     */
    private val dateTimeFormat = if (Preferences.use24HourFormat) {
        SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
    } else {
        SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault())
    }
    /**
     * On API 24 and later with a known locale, getBestDateTimePattern orders day, month and year
     * the way the locale usually does, e.g. month first for US English; otherwise the fixed
     * dd/MM/yyyy pattern is used.
     */
    private val localizedDateFormat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
        locale != null
    ) {
        SimpleDateFormat(
            DateFormat.getBestDateTimePattern(locale, "MM dd yyyy"),
            locale
        )
    } else {
        dateFormat
    }
    private val localizedDateTimeFormat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
        locale != null
    ) {
        if (Preferences.use24HourFormat) {
            SimpleDateFormat(
                DateFormat.getBestDateTimePattern(locale, "MM dd yyyy HH:mm"),
                locale
            )
        } else {
            SimpleDateFormat(
                DateFormat.getBestDateTimePattern(locale, "MM dd yyyy hh:mm a"),
                locale
            )
        }
    } else {
        dateTimeFormat
    }

    /**
     * For a task with five steps of which two are completed, this returns "2 " + the of string + "
     * 5"; with no steps it returns an empty string.
     */
    fun getStepsProgressText(task: TaskDto, context: Context): String {
        var steps = 0
        var completedSteps = 0

        var text = ""

        steps = task.steps.size
        completedSteps = task.steps.count { it.completed }

        if (steps > 0) {
            text = "$completedSteps ${context.getString(R.string.of)} $steps"
        }

        return text
    }

    /**
     * A count of 3 gives "3 " plus the tasks_2 string, a count of 1 gives "1 " plus tasks_3, and 0
     * or below gives no_tasks.
     */
    fun getCountText(count: Long, context: Context): String {
        return when {
            count > 1 -> "$count ${context.getString(R.string.tasks_2)}"
            count > 0 -> "$count ${context.getString(R.string.tasks_3)}"
            else -> context.getString(R.string.no_tasks)
        }
    }

    /**
     * Uses adjacent swaps so every row in between shifts one place. Moving 1 to 4 swaps (1,2),
     * (2,3) and (3,4), leaving the old items 2–4 at positions 1–3, which is the shift that a
     * single notifyItemMoved describes.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }

        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen, then redraws every row.
     */
    fun setItems(newItems: List<Any>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * The map is replaced rather than cleared, so a map already passed to onSelectionChanged keeps
     * its contents; isActive decides whether the select icons show after the rebind.
     */
    fun resetSelection(isActive: Boolean) {
        selectionActive = isActive
        selectedItems = hashMapOf()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Completed and open tasks get different view types, so RecyclerView reuses a task holder only
     * for a row with the same completion state.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is HeaderItem -> viewTypeHeader
            is TaskDto -> {
                if (item.isCompleted)
                    viewTypeCompleted
                else
                    viewTypeUncompleted
            }
            else -> throw IllegalStateException()
        }
    }

    /**
     * Holders are reused across rows, so most views are set on both sides of each condition to
     * avoid carrying state over from a previous row.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        when (holder) {
            is TaskViewHolder -> {
                val task = items[position] as TaskDto

                if (task.repeatChild == null) {
                    ViewUtils.hide(holder.repeatIcon)
                } else {
                    ViewUtils.show(holder.repeatIcon)
                }

                holder.nameView.text = task.name

                // This only shows the layout and never hides it.
                if (showParentName) {
                    ViewUtils.show(holder.parentNameLayout)
                }

                // A task with a null or empty parent name is labelled with the one_step_actions
                // string.
                if (task.parentName.isNullOrEmpty()) {
                    holder.parentNameView.text = context.getString(R.string.one_step_actions)
                } else {
                    holder.parentNameView.text = task.parentName
                }

                if (task.isCompleted) {
                    holder.checkIcon.setImageResource(R.drawable.ic_task_comp)
                    holder.nameView.setTextColor(ViewUtils.getColor(R.color.colorGrey, context))
                    holder.dateView.setTextColor(ViewUtils.getColor(R.color.colorGrey, context))
                    holder.parentNameView.setTextColor(ViewUtils.getColor(R.color.colorGrey, context))
                    holder.parentIcon.setColorFilter(
                        ViewUtils.getColor(R.color.colorGrey, context),
                        PorterDuff.Mode.SRC_IN
                    )
                    holder.parentIcon.alpha = 1f
                    holder.parentNameView.alpha = 1f
                    // The bit is added here with or and cleared in the other branch with and/inv,
                    // which leaves the other paint flags untouched.
                    holder.nameView.paintFlags = holder.nameView.paintFlags or
                            Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    holder.checkIcon.setImageResource(R.drawable.ic_task_uncomp)
                    holder.nameView.setTextColor(ViewUtils.getColor(R.color.textColor, context))
                    holder.dateView.setTextColor(ViewUtils.getColor(R.color.colorGreen, context))
                    holder.parentNameView.setTextColor(ViewUtils.getColor(R.color.textColor, context))
                    holder.parentIcon.setColorFilter(
                        ViewUtils.getColor(R.color.iconColor, context),
                        PorterDuff.Mode.SRC_IN
                    )
                    holder.parentIcon.alpha = 0.4f
                    holder.parentNameView.alpha = 0.6f
                    holder.nameView.paintFlags =
                        holder.nameView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }

                val stepsText = getStepsProgressText(task, context)

                holder.countView.text = stepsText

                // The info row stays visible when the task has steps or a priority and is hidden
                // when it has neither; the count text shows only when there are steps.
                if (task.steps.isEmpty()) {
                    ViewUtils.hide(holder.countView)
                    if (task.priority == null) {
                        ViewUtils.hide(holder.infoLayout)
                    } else {
                        ViewUtils.show(holder.infoLayout)
                    }
                } else {
                    ViewUtils.show(holder.infoLayout)
                    ViewUtils.show(holder.countView)
                }

                val startDate = task.startDate
                val endDate = task.endDate
                val startTime = task.startTime
                val endTime = task.endTime

                // With no date or time at all the row is hidden and its text cleared, so a reused
                // holder shows no old dates.
                if (startDate == null && endDate == null && startTime == null && endTime == null) {
                    ViewUtils.hide(holder.dateLayout)
                    holder.dateView.text = ""
                } else {

                    ViewUtils.show(holder.dateLayout)

                    try {

                        var date = ""

                        // Only localizedDateFormat's zone changes here. If either time is set, a
                        // plain date on the other end is formatted in the device zone; if neither
                        // is set, it is formatted in UTC. The format objects are shared and
                        // mutable, so binding must stay on one thread.
                        if (startTime == null && endTime == null) {
                            localizedDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                        } else {
                            localizedDateFormat.timeZone = TimeZone.getDefault()
                        }

                        // For each end, a time takes precedence over a date. A start date alone
                        // plus an end time gives "Start <date>  End <date time>  ", with two
                        // trailing spaces after each part.
                        if (startTime != null) {
                            date += "Start " + localizedDateTimeFormat.format(
                                Date(startTime)
                            ) + "  "
                        } else if (startDate != null) {
                            date += "Start " + localizedDateFormat.format(
                                Date(startDate)
                            ) + "  "
                        }

                        if (endTime != null) {
                            date += "End " + localizedDateTimeFormat.format(
                                Date(endTime)
                            ) + "  "
                        } else if (endDate != null) {
                            date += "End " + localizedDateFormat.format(
                                Date(endDate)
                            ) + "  "
                        }

                        holder.dateView.text = date

                    } catch (e: Exception) {
                        // On failure the exception is logged and dateView keeps whatever text it
                        // already had.
                        AnalyticsLogger.logException(
                            e, "TaskAdapter_onBindViewHolder_TaskBaseViewHolder"
                        )
                    }
                }

                // The layout is shown first and hidden again for null or any priority outside 1–4.
                ViewUtils.show(holder.priorityLayout)
                when (task.priority) {
                    1 -> holder.priorityIcon.setImageResource(R.drawable.ic_one)
                    2 -> holder.priorityIcon.setImageResource(R.drawable.ic_two)
                    3 -> holder.priorityIcon.setImageResource(R.drawable.ic_three)
                    4 -> holder.priorityIcon.setImageResource(R.drawable.ic_four)
                    else -> ViewUtils.hide(holder.priorityLayout)
                }

                if (selectionActive) {
                    ViewUtils.show(holder.selectCheckIcon)
                } else {
                    ViewUtils.hide(holder.selectCheckIcon)
                }

                // This key matches the one used by the click handlers, so a repeated task is
                // tracked by its child's id.
                val taskId = task.repeatChild?.id ?: task.id

                val entry = selectedItems[taskId]
                // A missing entry and an entry with isSelected false both show the unselected
                // icon.
                if (entry?.isSelected == true) {
                    holder.selectCheckIcon.setImageResource(R.drawable.ic_task_comp)
                } else {
                    holder.selectCheckIcon.setImageResource(R.drawable.ic_task_uncomp)
                }
            }

            is HeaderViewHolder -> {
                val header = items[position] as HeaderItem

                // A null title falls back to the count text from getCountText.
                if (header.title == null) {
                    holder.titleView.text = getCountText(header.count.toLong(), context)
                } else {
                    holder.titleView.text = header.title
                }

                // Sets the arrow without animation to match isExpanded; the click handler animates
                // between the same two angles.
                if (header.isExpanded) {
                    holder.arrowView.rotation = 90f
                } else {
                    holder.arrowView.rotation = 0f
                }
            }
        }
    }

    /**
     * Both task view types inflate the same layout, and their holder classes differ only in type,
     * so one binding path in onBindViewHolder serves both.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            viewTypeHeader -> {
                val binding = ProjectsHeaderItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return HeaderViewHolder(binding)
            }

            viewTypeUncompleted -> {
                val binding = ItemTaskBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return UncompletedTaskViewHolder(binding)
            }

            viewTypeCompleted -> {
                val binding = ItemTaskBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return CompletedTaskViewHolder(binding)
            }

            else -> throw IllegalStateException()
        }
    }

    /**
     * The click listener is attached once per holder, and the header is looked up at click time
     * because the holder can be rebound to a different row.
     */
    inner class HeaderViewHolder(binding: ProjectsHeaderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val titleView = binding.tvHeader
        val arrowView = binding.ivHeader

        init {
            binding.root.setOnClickListener {
                // -1 is RecyclerView.NO_POSITION, returned when the holder no longer maps to an
                // adapter row, e.g. during a removal.
                if (bindingAdapterPosition == -1) return@setOnClickListener

                val header = items[bindingAdapterPosition] as HeaderItem

                listener?.onHeaderClicked(header)

                // header.isExpanded is read after the listener runs; when true the arrow turns from
                // 90° to 0°, otherwise from 0° to 90°, over 200 ms.
                if (header.isExpanded) {
                    arrowView.rotation = 90f
                    arrowView.animate()
                        .rotationBy(-90f)
                        .setDuration(200)
                        .setInterpolator(LinearInterpolator())
                        .start()
                } else {
                    arrowView.rotation = 0f
                    arrowView.animate()
                        .rotationBy(90f)
                        .setDuration(200)
                        .setInterpolator(LinearInterpolator())
                        .start()
                }
            }
        }
    }

    abstract inner class TaskViewHolder(binding: ItemTaskBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val nameView = binding.nameText
        val checkIcon = binding.compIcon
        val parentNameView = binding.parentNameText
        val parentIcon = binding.parentIcon
        val parentNameLayout = binding.parentNameLayout
        val dateView = binding.dateText
        val dateLayout = binding.dateLayout
        val repeatIcon = binding.repeatIcon
        val infoLayout = binding.infoLayout
        val countView = binding.countText
        val priorityLayout = binding.priorityBinding.rootContainer
        val priorityIcon = binding.priorityBinding.ivPriority
        val taskLayout = binding.rootFrame
        val selectCheckIcon = binding.checkSelectIcon

        init {
            // In selectionMode the tap is only reported. While the adapter's own selection is
            // active, it acts as a row tap and so toggles selection. Otherwise it asks the
            // listener to toggle completion and rebinds the row.
            binding.compIcon.setOnClickListener {
                if (bindingAdapterPosition == -1) return@setOnClickListener

                if (selectionMode) {
                    listener?.onSelectionTapped()
                    return@setOnClickListener
                }

                val item = items[bindingAdapterPosition] as TaskDto

                if (selectionActive) {
                    binding.rootFrame.performClick()
                } else {
                    listener?.onTaskCompletionToggled(item)
                    // The rebind runs only when a listener is set, which is the same condition
                    // under which the toggle was reported.
                    listener?.let {
                        notifyItemChanged(bindingAdapterPosition)
                    }
                }
            }

            binding.rootFrame.setOnClickListener {
                if (bindingAdapterPosition == -1) return@setOnClickListener

                val item = items[bindingAdapterPosition] as TaskDto

                // During selection, a tap flips an existing entry or adds a new selected one and
                // refreshes the stored TaskDto. The live map is then passed to the listener after
                // each change.
                if (selectionActive) {
                    val taskId = item.repeatChild?.id ?: item.id

                    val entry = selectedItems[taskId]
                    if (entry != null) {
                        entry.isSelected = !entry.isSelected
                        entry.item = item
                    } else {
                        val taskEntryId = item.repeatChild?.id ?: item.id
                        selectedItems[taskEntryId] = ListEntry(true, item)
                    }
                    notifyItemChanged(bindingAdapterPosition)
                    listener?.onSelectionChanged(selectedItems)
                } else {
                    listener?.onTaskClicked(item)
                }
            }

            // A long press starts selection only from the inactive state: it marks the pressed
            // task as selected, rebinds every row and reports the map. In every other case it
            // returns false and leaves the press unconsumed.
            binding.rootFrame.setOnLongClickListener {
                if (bindingAdapterPosition == -1) return@setOnLongClickListener false

                if (selectionMode) return@setOnLongClickListener false

                if (!longPressSelectable) return@setOnLongClickListener false

                val item = items[bindingAdapterPosition] as TaskDto

                if (!selectionActive) {
                    selectionActive = true
                    val taskId = item.repeatChild?.id ?: item.id
                    selectedItems[taskId] = ListEntry(true, item)
                    // A full rebind is needed because selectionActive controls the select icon on
                    // every visible row.
                    notifyDataSetChanged()
                    listener?.onSelectionChanged(selectedItems)
                    // Consumed, so the release does not also click the row and unselect it.
                    return@setOnLongClickListener true
                }

                false
            }
        }
    }

    /**
     * Both subclasses exist only to give each task view type its own holder class; all behaviour
     * comes from TaskViewHolder.
     */
    inner class UncompletedTaskViewHolder(binding: ItemTaskBinding) : TaskViewHolder(binding)

    inner class CompletedTaskViewHolder(binding: ItemTaskBinding) : TaskViewHolder(binding)

    /**
     * Only onSelectionChanged has a default empty body; the other four methods must be
     * implemented.
     */
    interface TaskListener {
        fun onHeaderClicked(header: HeaderItem)
        fun onTaskCompletionToggled(task: TaskDto)
        fun onTaskClicked(task: TaskDto)
        /**
         * The map passed here is the adapter's live map, which keeps changing with later taps
         * until resetSelection replaces it.
         */
        fun onSelectionChanged(selectedItems: HashMap<String, ListEntry>) {}
        fun onSelectionTapped()
    }
}
