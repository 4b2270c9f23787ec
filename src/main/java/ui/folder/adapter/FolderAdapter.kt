/*
 * Shows a mixed list of headers, folders, projects, a weekly entry and create rows in a
 * RecyclerView, choosing each row's layout from the runtime type of its element. getItemViewType
 * maps an element to a type code, onCreateViewHolder inflates the matching binding and holder, and
 * onBindViewHolder fills that holder from the element at the same position. Holder click handlers
 * read the same items list and pass taps to the optional FolderListener. While selection mode is
 * on, they instead toggle ListEntry records in a map keyed by id and report the whole map. A long
 * press starts selection mode, and setSelectionActiveAndReset switches the mode and empties the
 * map.
 */
package ui.folder.adapter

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
import com.ixnetra.ixtavio.R
import app.binding.FolderItemBinding
import app.binding.ProjectItemBinding
import app.binding.ProjectsHeaderItemBinding
import app.core.AnalyticsLogger
import utils.ViewUtils.dim
import utils.ViewUtils.getColor
import utils.ViewUtils.hide
import utils.ViewUtils.show
import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The context is read only at construction, to find the locale used for project dates.
 */
class FolderAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes are returned by getItemViewType and matched in onCreateViewHolder; each code
     * only has to differ from the others.
     */
    private val typeHeader = 0
    private val typeFolder = 1
    private val typeProject = 2
    private val typeCreateFolder = 4
    private val typeCompletedProject = 5
    private val typeOneStepProject = 6
    private val typeCreateProject = 7
    private val typeWeekly = 8
    /**
     * Elements must be HeaderItem, WeeklyItem, FolderDto, CreateFolderItem, CreateProjectItem or
     * ProjectDto, because any other type makes getItemViewType throw. The list is public and
     * mutable, so code that changes it directly must also call a RecyclerView notify method.
     */
    val items: ArrayList<Any> = ArrayList()
    /**
     * While this is null, every listener call is skipped through the safe call, so taps only
     * change local selection state.
     */
    var listener: FolderListener? = null
    /**
     * Read only by the long-press handlers; while it is false, a long press never starts selection
     * mode.
     */
    var isLongPressEnabled = false
    /**
     * While set, every long-press handler returns false before doing anything.
     */
    var isReorderActive = false
    /**
     * Bind code uses this to choose check-icon visibility, and click handlers use it to choose
     * between toggling selection and navigating.
     */
    private var isSelectionActive = false
    /**
     * Folders and projects share this one map keyed by id, so a folder and a project with equal
     * ids share one entry. A deselected entry stays in the map with isSelected false.
     */
    private var selectedItems: HashMap<String, ListEntry>
    /**
     * Takes the first entry of the configuration's locale list. When it is null, localDateFormat
     * falls back to dateFormat.
     */
    private val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0]
    /**
     * Fixed day/month/year pattern in the device default locale, used only when the localized
     * pattern below cannot be built.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    /**
     * On API 24 and later with a known locale, getBestDateTimePattern turns the month, day and
     * year skeleton into that locale's own field order and separators.
     */
    private val localDateFormat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && locale != null) {
        SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "MM dd yyyy"), locale)
    } else {
        dateFormat
    }

    /**
     * The map is assigned here because its declaration has no initializer. The UTC zone makes a
     * timestamp show its UTC calendar day on a device in any time zone. In the fallback branch
     * localDateFormat is the same object as dateFormat, so dateFormat also switches to UTC.
     */
    init {
        selectedItems = HashMap()
        localDateFormat.timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Uses the folders_2 or projects_2 string for counts above one and folders_3 or projects_3 for
     * a count of exactly one, and drops any part whose count is zero or less. For example, (2, 1)
     * gives "2 <folders_2>, 1 <projects_3>", (0, 3) gives "3 <projects_2>", and (0, 0) gives an
     * empty string.
     */
    fun formatFolderProjectCount(folderCount: Long, projectCount: Long, context: Context): String {
        var text = if (folderCount > 1) {
            "$folderCount ${context.getString(R.string.folders_2)}"
        } else if (folderCount > 0) {
            "$folderCount ${context.getString(R.string.folders_3)}"
        } else {
            ""
        }
        // The ", " separator is added only when the folder part is non-empty, so a list with no
        // folders starts directly with the project count.
        if (projectCount > 1) {
            text = if (text.isEmpty()) {
                "$projectCount ${context.getString(R.string.projects_2)}"
            } else {
                "$text, $projectCount ${context.getString(R.string.projects_2)}"
            }
        } else if (projectCount > 0) {
            text = if (text.isEmpty()) {
                "$projectCount ${context.getString(R.string.projects_3)}"
            } else {
                "$text, $projectCount ${context.getString(R.string.projects_3)}"
            }
        }
        return text
    }

    /**
     * A count of 0 or less returns the no_tasks string with no number; for example, 5 gives "5
     * <tasks_2>" and 1 gives "1 <tasks_3>".
     */
    fun formatTaskCount(taskCount: Long, context: Context): String {
        return if (taskCount > 1) {
            taskCount.toString() + " " + context.getString(R.string.tasks_2)
        } else if (taskCount > 0) {
            taskCount.toString() + " " + context.getString(R.string.tasks_3)
        } else {
            context.getString(R.string.no_tasks)
        }
    }

    /**
     * Moves one element by a chain of adjacent swaps, so every element in between shifts one
     * place, which is the change notifyItemMoved describes. For example, from 1 to 3 on [a,b,c,d]
     * swaps 1↔2 and then 2↔3, giving [a,c,d,b]. When from equals to, nothing is swapped but the
     * move is still reported.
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
        notifyItemMoved(from, to)
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list have
     * no effect here. The selection map is left untouched, so entries for removed elements stay in
     * it.
     */
    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Replaces the map instead of clearing it, so a map handed earlier to onSelectionChanged keeps
     * its entries. This method does not call the listener.
     */
    fun setSelectionActiveAndReset(selectionActive: Boolean) {
        isSelectionActive = selectionActive
        selectedItems = HashMap()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Branch order decides ties. A ProjectDto with isOneStepActions true gets the one-step type
     * even when it is completed, and a null isOneStepActions counts as false. The last two
     * ProjectDto branches cover every remaining project, so the throw is reached only for other
     * element types.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item is HeaderItem) {
            typeHeader
        } else if (item is WeeklyItem) {
            typeWeekly
        } else if (item is FolderDto) {
            typeFolder
        } else if (item is CreateFolderItem) {
            typeCreateFolder
        } else if (item is CreateProjectItem) {
            typeCreateProject
        } else if (item is ProjectDto && item.isOneStepActions == true) {
            typeOneStepProject
        } else if (item is ProjectDto && item.isCompleted) {
            typeCompletedProject
        } else if (item is ProjectDto && !item.isCompleted) {
            typeProject
        } else {
            throw IllegalStateException()
        }
    }

    /**
     * Dispatches on the holder's class, not on the view type, and casts the element at the
     * position to match. Holders are reused across positions, so each branch sets every view state
     * it may change in either direction.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        if (holder is HeaderViewHolder) {
            // A non-null title replaces the computed counts. The icon rests at 90 degrees when
            // expanded and at 0 when collapsed.
            val headerItem = items[position] as HeaderItem
            if (headerItem.title != null) {
                holder.headerText.text = headerItem.title
            } else {
                holder.headerText.text = formatFolderProjectCount(
                    headerItem.folderCount.toLong(),
                    headerItem.projectCount.toLong(),
                    context)
            }
            if (headerItem.isExpanded) {
                holder.headerIcon.rotation = 90f
            } else {
                holder.headerIcon.rotation = 0f
            }
        } else if (holder is FolderViewHolder) {
            val item = items[position]
            // Hidden first so that create rows, which share this layout, never show a count left
            // from a reused folder row.
            hide(holder.countView)
            if (item is FolderDto) {
                holder.nameView.text = item.name
                holder.iconView.setImageResource(R.drawable.ic_folder)
                if (item.folderCount > 0 || item.projectCount > 0) {
                    show(holder.countView)
                } else {
                    hide(holder.countView)
                }
                // The count text is written even while the view is hidden; when both counts are
                // zero the text is empty.
                holder.countView.text = formatFolderProjectCount(
                    item.folderCount,
                    item.projectCount,
                    context)
            } else if (item is CreateFolderItem) {
                holder.nameView.text = context.getString(R.string.create_folder)
                holder.iconView.setImageResource(R.drawable.ic_baseline_add_24)
            } else if (item is CreateProjectItem) {
                holder.nameView.text = context.getString(R.string.create_project)
                holder.iconView.setImageResource(R.drawable.ic_baseline_add_24)
            }
            // In selection mode the check icon is visible on create rows as well, but its image is
            // chosen from the map only for FolderDto rows.
            if (isSelectionActive) {
                show(holder.checkView)
            } else {
                hide(holder.checkView)
            }
            if (item is FolderDto) {
                val selected = selectedItems[item.id]
                if (selected != null && selected.isSelected) {
                    holder.checkView.setImageResource(R.drawable.ic_task_comp)
                } else {
                    holder.checkView.setImageResource(R.drawable.ic_task_uncomp)
                }
            }
        } else if (holder is WeeklyViewHolder) {
            // The check icon is dimmed rather than shown in selection mode, since this row's tap
            // handler never adds it to the selection.
            val item = items[position] as WeeklyItem
            holder.nameView.text = context.getString(R.string.weekly_priorities)
            holder.iconView.setColorFilter(getColor(R.color.iconColor, context),
                PorterDuff.Mode.SRC_IN)
            holder.countView.text = formatTaskCount(item.taskCount, context)
            if (isSelectionActive) {
                dim(holder.checkView)
            } else {
                hide(holder.checkView)
            }
        } else if (holder is ProjectBaseViewHolder) {
            val item = items[position] as ProjectDto
            // One-step project rows show a fixed label instead of the project's own name.
            holder.nameView.text = if (item.isOneStepActions == true) context.getString(R.string.one_step_actions) else item.name
            // Completed projects are greyed and struck through. The else branch restores the
            // colors and clears only the strike-through bit, using or and inv, so other paint
            // flags survive reuse.
            if (item.isCompleted) {
                holder.iconView.setColorFilter(getColor(R.color.colorGrey, context),
                    PorterDuff.Mode.SRC_IN)
                holder.nameView.setTextColor(getColor(R.color.colorGrey, context))
                holder.dateView.setTextColor(getColor(R.color.colorGrey, context))
                holder.nameView.paintFlags = holder.nameView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                holder.iconView.setColorFilter(getColor(R.color.iconColor, context),
                    PorterDuff.Mode.SRC_IN)
                holder.nameView.setTextColor(getColor(R.color.textColor, context))
                holder.dateView.setTextColor(getColor(R.color.colorGreen, context))
                holder.nameView.paintFlags = holder.nameView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            holder.countView.text = formatTaskCount(item.taskCount, context)
            // With neither date, the view is hidden and cleared. Otherwise each present date gets
            // its label and two trailing spaces; for example, only an end date gives "End <date>
            // ". If formatting throws, the exception is logged and the view keeps its previous
            // text.
            if (item.startDate == null && item.endDate == null) {
                hide(holder.dateView)
                holder.dateView.text = ""
            } else {
                show(holder.dateView)
                try {
                    var dateText = ""
                    if (item.startDate != null) {
                        dateText += "Start " + localDateFormat.format(Date(item.startDate!!)) + "  "
                    }
                    if (item.endDate != null) {
                        dateText += "End " + localDateFormat.format(Date(item.endDate!!)) + "  "
                    }
                    holder.dateView.text = dateText
                } catch (ex: Exception) {
                    AnalyticsLogger.logException(ex, "FolderAdapter_onBindViewHolder_ProjectBaseViewHolder")
                }
            }
            // Priorities 1 to 4 each pick an icon, and any other value, including 0, hides the
            // whole priority container.
            show(holder.priorityContainer)
            if (item.priority == 1) {
                holder.priorityIcon.setImageResource(R.drawable.ic_one)
            } else if (item.priority == 2) {
                holder.priorityIcon.setImageResource(R.drawable.ic_two)
            } else if (item.priority == 3) {
                holder.priorityIcon.setImageResource(R.drawable.ic_three)
            } else if (item.priority == 4) {
                holder.priorityIcon.setImageResource(R.drawable.ic_four)
            } else {
                hide(holder.priorityContainer)
            }
            // One-step rows get a dimmed check icon. Their image is still looked up in the map,
            // though their handlers never add an entry.
            if (isSelectionActive) {
                if (holder is OneStepProjectViewHolder) {
                    dim(holder.checkView)
                } else {
                    show(holder.checkView)
                }
            } else {
                hide(holder.checkView)
            }
            val entry = selectedItems[item.id]
            if (entry != null && entry.isSelected) {
                holder.checkView.setImageResource(R.drawable.ic_task_comp)
            } else {
                holder.checkView.setImageResource(R.drawable.ic_task_uncomp)
            }
        }
    }

    /**
     * Folder rows and both create rows share the folder layout, and the four project-like types
     * share the project layout. Within each layout the holder classes differ only in their click
     * handling. An unknown code throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == typeHeader) {
            val v = ProjectsHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(v)
        } else if (viewType == typeFolder) {
            val v = FolderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            FolderViewHolder(v)
        } else if (viewType == typeCreateFolder) {
            val v = FolderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            FolderViewHolder(v)
        } else if (viewType == typeCreateProject) {
            val v = FolderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            FolderViewHolder(v)
        } else if (viewType == typeProject) {
            val v = ProjectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ProjectViewHolder(v)
        } else if (viewType == typeOneStepProject) {
            val v = ProjectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            OneStepProjectViewHolder(v)
        } else if (viewType == typeWeekly) {
            val v = ProjectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            WeeklyViewHolder(v)
        } else if (viewType == typeCompletedProject) {
            val v = ProjectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CompletedProjectViewHolder(v)
        } else {
            throw IllegalStateException()
        }
    }

    /**
     * Only onFolderClick must be implemented; the other callbacks default to doing nothing.
     */
    interface FolderListener {
        fun onFolderClick(item: FolderDto)
        fun onProjectClick(item: ProjectDto) {}
        fun onWeeklyClick() {}
        fun onCreateFolderClick() {}
        fun onCreateProjectClick() {}
        fun onHeaderClick(item: HeaderItem) {}
        /**
         * Receives the adapter's live map. It can hold deselected entries with isSelected false,
         * so selected items are found by checking that flag.
         */
        fun onSelectionChanged(selectedItems: HashMap<String, ListEntry>) {}
    }

    /**
     * A tap notifies the listener first, then animates from the item's isExpanded state. Expanded
     * turns 90 → 0 degrees and collapsed turns 0 → 90 degrees, each over 200 ms at a linear rate.
     */
    inner class HeaderViewHolder(v: ProjectsHeaderItemBinding) : RecyclerView.ViewHolder(v.root) {
        val headerText: TextView
        val headerIcon: AppCompatImageView

        init {
            headerText = v.tvHeader
            headerIcon = v.ivHeader
            v.root.setOnClickListener {
                // adapterPosition can be NO_POSITION (-1) when a click lands after the row was
                // removed or before layout has finished, and using it as an index would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = items[adapterPosition] as HeaderItem
                listener?.onHeaderClick(item)
                if (item.isExpanded) {
                    headerIcon.rotation = 90f
                    headerIcon.animate().rotationBy(-90f).setDuration(200).setInterpolator(LinearInterpolator())
                        .start()
                } else {
                    headerIcon.rotation = 0f
                    headerIcon.animate().rotationBy(+90f).setDuration(200).setInterpolator(LinearInterpolator())
                        .start()
                }
            }
        }
    }

    /**
     * Holds the project row views so onBindViewHolder can fill any of the three project holder
     * types through this one base type.
     */
    abstract inner class ProjectBaseViewHolder(v: ProjectItemBinding) : RecyclerView.ViewHolder(v.root) {
        val containerView: FrameLayout
        val nameView: TextView
        val iconView: AppCompatImageView
        val dateView: TextView
        val countView: TextView
        val priorityContainer: LinearLayout
        val priorityIcon: AppCompatImageView
        val checkView: AppCompatImageView

        init {
            containerView = v.container
            nameView = v.tvName
            iconView = v.ivIcon
            dateView = v.tvDate
            countView = v.tvCount
            priorityContainer = v.priority.rootContainer
            priorityIcon = v.priority.ivPriority
            checkView = v.ivCheckSelect
        }
    }

    /**
     * In selection mode a tap flips an existing entry, refreshing its stored item to the current
     * object, or adds a new selected entry. It then redraws the row and reports the map. Outside
     * selection mode it opens the project.
     */
    inner class ProjectViewHolder(v: ProjectItemBinding) : ProjectBaseViewHolder(v) {
        init {
            v.container.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = items[adapterPosition] as ProjectDto
                if (isSelectionActive) {
                    val selected = selectedItems[item.id]
                    if (selected != null) {
                        selected.isSelected = !selected.isSelected
                        selected.item = item
                    } else {
                        selectedItems[item.id] = ListEntry(true, item)
                    }
                    notifyItemChanged(adapterPosition)
                    listener?.onSelectionChanged(selectedItems)
                } else {
                    listener?.onProjectClick(item)
                }
            }
            // Returns true only when this press turns selection mode on. Returning false in every
            // other case leaves the press unconsumed.
            v.container.setOnLongClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener false
                if (isReorderActive) return@setOnLongClickListener false
                if (!isLongPressEnabled) return@setOnLongClickListener false
                val item = items[adapterPosition] as ProjectDto
                if (!isSelectionActive) {
                    isSelectionActive = true
                    selectedItems[item.id] = ListEntry(true, item)
                    // A full rebind is needed because every row's check-icon visibility changes
                    // when selection mode turns on.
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
     * One-step rows ignore taps during selection mode and never consume a long press, so they
     * never enter the selection map.
     */
    inner class OneStepProjectViewHolder(v: ProjectItemBinding) : ProjectBaseViewHolder(v) {
        init {
            v.container.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = items[adapterPosition] as ProjectDto
                if (!isSelectionActive) {
                    listener?.onProjectClick(item)
                }
            }
            v.container.setOnLongClickListener { false }
        }
    }

    /**
     * Tap and long-press behavior here matches ProjectViewHolder step for step.
     */
    inner class CompletedProjectViewHolder(v: ProjectItemBinding) : ProjectBaseViewHolder(v) {
        init {
            v.container.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = items[adapterPosition] as ProjectDto
                if (isSelectionActive) {
                    val selected = selectedItems[item.id]
                    if (selected != null) {
                        selected.isSelected = !selected.isSelected
                        selected.item = item
                    } else {
                        selectedItems[item.id] = ListEntry(true, item)
                    }
                    notifyItemChanged(adapterPosition)
                    listener?.onSelectionChanged(selectedItems)
                } else {
                    listener?.onProjectClick(item)
                }
            }
            v.container.setOnLongClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener false
                if (isReorderActive) return@setOnLongClickListener false
                if (!isLongPressEnabled) return@setOnLongClickListener false
                val item = items[adapterPosition] as ProjectDto
                if (!isSelectionActive) {
                    isSelectionActive = true
                    selectedItems[item.id] = ListEntry(true, item)
                    notifyDataSetChanged()
                    listener?.onSelectionChanged(selectedItems)
                    return@setOnLongClickListener true
                }
                false
            }
        }
    }

    /**
     * Binds the same project layout as the project holders, but onBindViewHolder fills only the
     * name, icon tint, count and check icon.
     */
    inner class WeeklyViewHolder(v: ProjectItemBinding) : RecyclerView.ViewHolder(v.root) {
        private val containerView: FrameLayout
        val nameView: TextView
        val iconView: AppCompatImageView
        private val dateView: TextView
        val countView: TextView
        private val priorityContainer: LinearLayout
        private val priorityIcon: AppCompatImageView
        val checkView: AppCompatImageView

        init {
            containerView = v.container
            nameView = v.tvName
            iconView = v.ivIcon
            dateView = v.tvDate
            countView = v.tvCount
            priorityContainer = v.priority.rootContainer
            priorityIcon = v.priority.ivPriority
            checkView = v.ivCheckSelect
            // A tap opens the weekly view only outside selection mode; during selection it does
            // nothing.
            v.container.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                if (!isSelectionActive) {
                    listener?.onWeeklyClick()
                }
            }
            v.container.setOnLongClickListener { false }
            // The icon image is set once at creation, and onBindViewHolder only changes its tint.
            v.ivIcon.setImageResource(R.drawable.ic_start_inactive)
        }
    }

    /**
     * Serves folder, create-folder and create-project rows. During selection mode only folder taps
     * toggle selection and taps on create rows do nothing. Outside it, each tap goes to the
     * callback for that element's type.
     */
    inner class FolderViewHolder(v: FolderItemBinding) : RecyclerView.ViewHolder(v.root) {
        val nameView: TextView
        val countView: TextView
        val iconView: AppCompatImageView
        val checkView: AppCompatImageView
        val containerView: FrameLayout

        init {
            nameView = v.tvName
            countView = v.tvCount
            iconView = v.ivIcon
            checkView = v.ivCheckSelect
            containerView = v.container
            v.container.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = items[adapterPosition]
                if (isSelectionActive) {
                    if (item is FolderDto) {
                        val selected = selectedItems[item.id]
                        if (selected != null) {
                            selected.isSelected = !selected.isSelected
                            selected.item = item
                        } else {
                            selectedItems[item.id] = ListEntry(true, item)
                        }
                        notifyItemChanged(adapterPosition)
                        listener?.onSelectionChanged(selectedItems)
                    }
                } else {
                    if (item is FolderDto) {
                        listener?.onFolderClick(item)
                    } else if (item is CreateFolderItem) {
                        listener?.onCreateFolderClick()
                    } else if (item is CreateProjectItem) {
                        listener?.onCreateProjectClick()
                    }
                }
            }
            // Only FolderDto rows can start selection mode; long presses on create rows fall
            // through and return false.
            v.container.setOnLongClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener false
                if (isReorderActive) return@setOnLongClickListener false
                if (!isLongPressEnabled) return@setOnLongClickListener false
                val item = items[adapterPosition]
                if (item is FolderDto) {
                    if (!isSelectionActive) {
                        isSelectionActive = true
                        selectedItems[item.id] = ListEntry(true, item)
                        notifyDataSetChanged()
                        listener?.onSelectionChanged(selectedItems)
                        return@setOnLongClickListener true
                    }
                }
                false
            }
        }
    }
}
