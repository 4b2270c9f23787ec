/*
 * Holds the editable state of one task on an add/edit screen and turns the user's edits into
 * repository calls. initialize builds or adopts a TaskDto, copies its steps, derives hour and
 * minute fields and the repeat switch, then starts observing the task's project. Setters change
 * the shared task in place, set `unchanged` to false when a value differs, and fire
 * taskChangedEvent; date setters replay the stored hour and minute so times follow the new day.
 * save tidies the repeat fields and picks a repository call by comparing originalRepeatType with
 * the current repeat type, or emits saveEvent/repeatTaskEvent so the screen can ask which
 * occurrences handleAction should change. initialize must run before the other methods, since most
 * of them dereference task with !!.
 */
package app.ui.addtask

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.core.AnalyticsLogger
import app.livedata.EventLiveData
import app.ui.base.BaseViewModel
import model.TimeZoneItem
import utils.CalendarUtils
import com.revenuecat.purchases.Purchases
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.entity.TaskStep
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.domain.dto.TaskDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ixtavio.repository.DelegatingIxtaVioRepository
import ixtavio.repository.IxtaVioRepository
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID

class AddTaskViewModel : BaseViewModel() {

    /**
     * Repeat type as it was when initialize ran; save compares it with the current type to choose
     * a plain, child-creating, child-clearing or scoped update.
     */
    private var originalRepeatType: Int? = null
    /**
     * Null for a new task because it is taken from the argument, not from the built task, so
     * ivDeleteClicked does nothing while creating.
     */
    var taskId: String? = null
        private set

    val useCases: IxtaVioRepository by lazy { DelegatingIxtaVioRepository() }
    val messages = MutableLiveData<String>()
    val closeEvent = EventLiveData<Boolean>()
    val repeatSwitch = MutableLiveData<Boolean>()
    /**
     * The running project observation; getProject cancels it before starting another, so only one
     * collector writes the parent fields.
     */
    private var projectJob: Job? = null
    val taskChangedEvent = EventLiveData<Boolean>()
    val updateEvent = EventLiveData<Boolean>()
    val hasName = MutableLiveData<Boolean>()
    /**
     * UTC calendar used only to read the day, month and year of stored dates in setStartTime and
     * setEndTime.
     */
    private val defaultCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    val steps = arrayListOf<TaskStep>()
    var task: TaskDto? = null
        private set

    var project: ProjectDto? = null

    /**
     * Hour and minute of startTime/endTime in the task's zone, derived by refreshTimeFields and
     * replayed by applyPendingTimes onto new dates; null when no time is set.
     */
    private var startHour: Int? = null
    private var startMinute: Int? = null
    private var endHour: Int? = null
    private var endMinute: Int? = null
    /**
     * Passed through CalendarUtils.resetTime in init; setRepeatType uses its instant as the
     * default start and end date.
     */
    private val currentCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    val progressEvent = EventLiveData<Boolean>()
    /**
     * Stays true until an edit changes a value; save uses it to decide between a bare update and a
     * full save.
     */
    private var unchanged = true
    val saveEvent = EventLiveData<Boolean>()
    val repeatTaskEvent = EventLiveData<Boolean>()

    init {
        CalendarUtils.resetTime(currentCalendar)
        hasName.value = false
        CalendarUtils.resetTime(defaultCalendar)
    }

    fun initialize(taskDto: TaskDto?, projectDto: ProjectDto?, priority: Int?, isFav: Boolean?,
                   context: Context) {
        // A new task gets a random UUID id and an empty name, with favourite and priority from the
        // caller; a one-step-actions project leaves parentId null and stores the localized label
        // as parentName.
        task = taskDto
                ?: TaskDto(UUID.randomUUID().toString(), "", false, null, null, emptyList(), null,
                        isFav ?: false,
                        if (projectDto?.isOneStepActions == true) null else projectDto?.id,
                        if (projectDto?.isOneStepActions == true)
                            context.getString(R.string.one_step_actions)
                        else projectDto?.name,
                        priority, null, null, null, null, null, "", null, null)
        this.taskId = taskDto?.id
        originalRepeatType = task?.repeatType

        // Cleared first so calling initialize again does not duplicate steps.
        steps.clear()
        task?.steps?.forEach {
            steps.add(TaskStep(it.id, it.value, it.completed))
        }

        refreshTimeFields()
        // The switch is on when either date exists. originalRepeatType was captured above, so a
        // task with repeat type 2 and no dates keeps originalRepeatType 2 while its own type
        // becomes null, and save then takes the child-clearing branch.
        val repeat = task?.startDate != null || task?.endDate != null
        if (!repeat) {
            task!!.repeatType = null
        }
        repeatSwitch.value = repeat

        project = projectDto

        // Starts observing the project by parentId; each emission may overwrite project and the
        // parent fields set above.
        getProject(context)
    }

    fun insertTask() {
        // invokeOnCompletion fires closeEvent whether the job completes, fails or is cancelled,
        // while updateLimit runs only after a successful insert.
        scope.launch {
            useCases.insertTask(task!!)
            updateLimit()
        }.invokeOnCompletion {
            closeEvent.call()
        }
    }

    fun insertTaskAndCreateChild() {
        scope.launch {
            useCases.insertTaskAndCreateChild(task!!)
            updateLimit()
        }.invokeOnCompletion {
            closeEvent.call()
        }
    }

    /**
     * Unlike the two insert paths, this one does not call updateLimit.
     */
    fun insertTaskByChildDateAndClearAllChild() {
        scope.launch {
            useCases.insertTaskByChildDateAndClearAllChild(task!!)
        }.invokeOnCompletion {
            closeEvent.call()
        }
    }

    fun ivDeleteClicked() {
        val taskId = taskId ?: return
        scope.launch {
            useCases.deleteTaskById(taskId)
            // closeEvent is sent inside the coroutine, so it is skipped if the delete throws.
            closeEvent.call()
        }
    }

    fun toggleRepeat() {
        // A null switch counts as off. Turning it off drops repeatType; turning it on only flips
        // the switch, and dates are filled later by setRepeatType.
        val repeat = !(repeatSwitch.value ?: false)
        if (!repeat) {
            task!!.repeatType = null
            taskChangedEvent.call()
        }
        repeatSwitch.value = repeat
    }

    fun onNameChanged(name: String) {
        if (task!!.name != name) {
            unchanged = false
        }
        task!!.name = name
        // Whitespace-only names count as empty; hasName is written only when it flips, so
        // observers see each change once.
        val newValue = name.trim().isNotEmpty()
        if (hasName.value == newValue) {
            return
        }
        hasName.value = newValue
    }

    fun onNoteChanged(note: String) {
        if (task!!.note != note) {
            unchanged = false
        }
        task!!.note = note
    }

    fun nothingChanged() {
        scope.launch {
            useCases.nothingChanged(task!!)
        }.invokeOnCompletion {
            closeEvent.call()
        }
    }

    /**
     * Used by save for unchanged non-repeating tasks: an update instead of an insert.
     */
    fun nothingChangedTask() {
        scope.launch {
            useCases.updateTask(task!!)
        }.invokeOnCompletion {
            closeEvent.call()
        }
    }

    fun assignProject(projectDto: ProjectDto?, context: Context) {
        project = projectDto
        // Same one-step-actions mapping as initialize, then observation restarts with the new
        // parentId.
        task!!.parentId = if (project?.isOneStepActions == true) null else project?.id
        task!!.parentName = if (project?.isOneStepActions == true)
            context.getString(R.string.one_step_actions)
        else project?.name
        getProject(context)
    }

    fun setPriority(priority: Int?) {
        task!!.priority = priority
        taskChangedEvent.call()
    }

    fun setRepeatType(repeatTypeOption: Int?) {
        if (task!!.repeatType != repeatTypeOption) {
            unchanged = false
        }
        var newRepeatValue = repeatSwitch.value
        // A non-null type fills missing dates with currentCalendar and keeps start no later than
        // end. For example, a null startDate with an endDate before today sets startDate to today
        // and moves endDate to today as well. A null type leaves the switch as it is.
        if (repeatTypeOption != null) {
            if (task!!.startDate == null) {
                unchanged = false
                task!!.startDate = currentCalendar.timeInMillis
                if (task!!.endDate != null && currentCalendar.timeInMillis > task!!.endDate!!) {
                    task!!.endDate = currentCalendar.timeInMillis
                }
            }
            if (task!!.endDate == null) {
                unchanged = false
                task!!.endDate = currentCalendar.timeInMillis
                if (task!!.startDate != null && currentCalendar.timeInMillis < task!!.startDate!!) {
                    task!!.startDate = currentCalendar.timeInMillis
                }
            }
            newRepeatValue = true
        }
        task!!.repeatType = repeatTypeOption
        if (newRepeatValue != null) {
            repeatSwitch.value = newRepeatValue
        }
        taskChangedEvent.call()
    }

    fun save() {
        if (hasName.value != true || task == null) {
            return
        }

        // The device zone is applied before the repeat check, so the block below clears it again
        // when repeat is off.
        if (task?.timezoneId == null) {
            task?.timezoneId = TimeZone.getDefault().id
        }

        if (repeatSwitch.value != true) {
            task?.startDate = null
            task?.endDate = null
            task?.timezoneId = null
            task?.startTime = null
            task?.endTime = null
            task?.repeatType = null
            refreshTimeFields()
        }

        // A repeat type needs both dates, or it is dropped.
        if (task?.startDate == null || task?.endDate == null) {
            task?.repeatType = null
        }

        // Examples: null to null saves or just updates; 1 to 1 with edits emits saveEvent for a
        // scoped choice; null to 2 creates children; 2 to null clears them; 1 to 3 emits
        // repeatTaskEvent.
        if (originalRepeatType == null && task?.repeatType == null) {
            if (unchanged) {
                nothingChangedTask()
            } else {
                insertTask()
            }
        } else if (originalRepeatType == task?.repeatType) {
            if (unchanged) {
                nothingChanged()
            } else {
                saveEvent.call()
            }
        } else if (originalRepeatType == null && task?.repeatType != null) {
            insertTaskAndCreateChild()
        } else if (originalRepeatType != null && task?.repeatType == null) {
            insertTaskByChildDateAndClearAllChild()
        } else if (originalRepeatType != null && task?.repeatType != null) {
            repeatTaskEvent.call()
        }
    }

    // Applies the change of a repeating task to the scope the user picked
    fun handleAction(action: Int) {
        // Only codes 1, 2, 3, 5 and 6 act; any other value, including 4, does nothing.
        when (action) {
            1 -> thisTaskChanged()
            2 -> thisAndFollowingTaskChanged()
            3 -> allTasksChanged()
            5 -> thisAndFollowingTaskChangedWithRepeatType()
            6 -> allTasksChangedWithRepeatChanged()
        }
    }

    fun setUnchanged(value: Boolean) {
        unchanged = value
    }

    fun setStartDate(startDate: Long?) {
        if (task!!.startDate != startDate) {
            unchanged = false
        }
        // A start after the end drags the end forward, e.g. end on day 10 and start on day 12
        // gives both day 12.
        if (task!!.endDate != null && startDate != null && startDate > task!!.endDate ?: 0L) {
            task!!.endDate = startDate
        }
        task!!.startDate = startDate

        // Replays stored times onto the new dates; since the time setters always clear
        // `unchanged`, changing a date while a time is set marks the task edited.
        applyPendingTimes()
        taskChangedEvent.call()
    }

    fun setStartTime(hourOfDay: Int, minute: Int) {
        unchanged = false

        // Without a start date, no start time can be kept.
        if (task?.startDate == null) {
            task?.startTime = null
            startHour = null
            startMinute = null
            return
        }

        // Day, month and year are read in UTC, then combined with the hour and minute in the
        // task's zone. For a day D stored as UTC midnight and a zone at UTC+2, 09:30 gives D 09:30
        // local, which is D 07:30 UTC.
        defaultCalendar.timeInMillis = task!!.startDate!!
        val day = defaultCalendar.get(Calendar.DAY_OF_MONTH)
        val month = defaultCalendar.get(Calendar.MONTH)
        val year = defaultCalendar.get(Calendar.YEAR)

        val timeZone = task!!.timezoneId?.let { TimeZone.getTimeZone(it) }
                ?: TimeZone.getDefault()
        val startCalendar = Calendar.getInstance(timeZone)
        startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        startCalendar.set(Calendar.MINUTE, minute)
        startCalendar.set(Calendar.SECOND, 0)
        startCalendar.set(Calendar.MILLISECOND, 0)

        startCalendar.set(Calendar.YEAR, year)
        startCalendar.set(Calendar.MONTH, month)
        startCalendar.set(Calendar.DAY_OF_MONTH, day)
        val displayTime = startCalendar.timeInMillis
        // A start after the end time pulls the end time up to it.
        if (task!!.endTime != null && displayTime > task!!.endTime ?: 0L) {
            task!!.endTime = startCalendar.timeInMillis
        }

        task!!.startTime = displayTime
        refreshTimeFields()

        taskChangedEvent.call()
    }

    fun clearStartTime() {
        if (task!!.startTime != null) {
            unchanged = false
        }
        task!!.startTime = null
        refreshTimeFields()
        taskChangedEvent.call()
    }

    fun thisAndFollowingTaskChanged() {
        scope.launch {
            useCases.thisAndFollowingTaskChanged(task!!)
        }.invokeOnCompletion {
            closeEvent.call()
        }
    }

    fun thisAndFollowingTaskChangedWithRepeatType() {
        scope.launch {
            useCases.thisAndFollowingTaskChangedWithRepeatType(task!!)
        }.invokeOnCompletion {
            closeEvent.call()
        }
    }

    fun thisTaskChanged() {
        scope.launch {
            useCases.thisTaskChanged(task!!)
        }.invokeOnCompletion {
            closeEvent.call()
        }
    }

    fun setTimeZone(timeZone: TimeZoneItem) {
        if (task!!.timezoneId != timeZone.id) {
            unchanged = false
        }
        task!!.timezoneId = timeZone.id
        applyPendingTimes()
        taskChangedEvent.call()
    }

    fun refreshTimeFields() {
        // Converts stored instants back into hour and minute in the task's zone, or the device
        // zone if none is set; called after every time change so the pending fields match the
        // stored values.
        val timeZone = task!!.timezoneId?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()
        val displayCalendar = Calendar.getInstance(timeZone)
        if (task!!.startTime != null) {
            displayCalendar.timeInMillis = task!!.startTime ?: 0L
            startHour = displayCalendar.get(Calendar.HOUR_OF_DAY)
            startMinute = displayCalendar.get(Calendar.MINUTE)
        } else {
            startHour = null
            startMinute = null
        }

        if (task!!.endTime != null) {
            displayCalendar.timeInMillis = task!!.endTime ?: 0L
            endHour = displayCalendar.get(Calendar.HOUR_OF_DAY)
            endMinute = displayCalendar.get(Calendar.MINUTE)
        } else {
            endHour = null
            endMinute = null
        }
    }

    /**
     * Increments the stored created-task count and sends it, together with the repository's task
     * count, as Purchases subscriber attributes.
     */
    suspend fun updateLimit() {
        AnalyticsLogger.logEvent("save_task")
        Preferences.createdTaskCount++
        Preferences.updateLimitsCount()
        Purchases.sharedInstance.setAttributes(
                mapOf("lb_count_change_task" to Preferences.createdTaskCount.toString()))
        val taskCount = useCases.countTasks()
        Purchases.sharedInstance.setAttributes(mapOf("lb_tasks" to taskCount.toString()))
    }

    fun applyPendingTimes() {
        // Start is replayed first; its clamp may change endTime and refresh endHour/endMinute
        // before they are read below. Each setter clears its time when its date is null.
        if (startHour != null && startMinute != null) {
            setStartTime(startHour!!, startMinute!!)
        }
        if (endHour != null && endMinute != null) {
            setEndTime(endHour!!, endMinute!!)
        }
    }

    fun allTasksChanged() {
        scope.launch {
            useCases.allTasksChanged(task!!)
        }.invokeOnCompletion {
            closeEvent.call()
        }
    }

    fun allTasksChangedWithRepeatChanged() {
        scope.launch {
            useCases.allTasksChangedWithRepeatChanged(task!!)
        }.invokeOnCompletion {
            closeEvent.call()
        }
    }

    fun toggleCompleted() {
        val completed = !task!!.isCompleted
        // completedTime records the moment of completion and is cleared when the task is
        // uncompleted; `unchanged` is left alone.
        task!!.completedTime = if (completed) System.currentTimeMillis() else null
        task!!.isCompleted = completed
        taskChangedEvent.call()
    }

    fun setEndDate(endDate: Long?) {
        if (task!!.endDate != endDate) {
            unchanged = false
        }
        // An end before the start pulls the start back to it.
        if (task!!.startDate != null && endDate != null && endDate < task!!.startDate ?: 0) {
            task!!.startDate = endDate
        }
        task!!.endDate = endDate

        applyPendingTimes()
        taskChangedEvent.call()
    }

    fun setEndTime(hourOfDay: Int, minute: Int) {
        unchanged = false

        if (task?.endDate == null) {
            task?.endTime = null
            endHour = null
            endMinute = null
            return
        }

        // Mirrors setStartTime: date parts come from endDate in UTC, and hour and minute from the
        // task's zone.
        defaultCalendar.timeInMillis = task!!.endDate!!
        val day = defaultCalendar.get(Calendar.DAY_OF_MONTH)
        val month = defaultCalendar.get(Calendar.MONTH)
        val year = defaultCalendar.get(Calendar.YEAR)

        val timeZone = task!!.timezoneId?.let { TimeZone.getTimeZone(it) }
                ?: TimeZone.getDefault()
        val endCalendar = Calendar.getInstance(timeZone)
        endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        endCalendar.set(Calendar.MINUTE, minute)
        endCalendar.set(Calendar.SECOND, 0)
        endCalendar.set(Calendar.MILLISECOND, 0)

        endCalendar.set(Calendar.YEAR, year)
        endCalendar.set(Calendar.MONTH, month)
        endCalendar.set(Calendar.DAY_OF_MONTH, day)

        val displayTime = endCalendar.timeInMillis
        // An end before the start time moves the start time down to it.
        if (task!!.startTime != null && displayTime < task!!.startTime ?: 0L) {
            task!!.startTime = endCalendar.timeInMillis
        }

        task!!.endTime = displayTime
        refreshTimeFields()

        taskChangedEvent.call()
    }

    fun clearEndTime() {
        if (task!!.endTime != null) {
            unchanged = false
        }
        task!!.endTime = null
        refreshTimeFields()
        taskChangedEvent.call()
    }

    fun toggleFavorite() {
        task!!.favorite = !task!!.favorite
        taskChangedEvent.call()
    }

    fun getProject(@Suppress("SameParameterValue") context: Context) {
        // Only one collector may run; parentId is read once, when the flow is requested.
        projectJob?.cancel()

        projectJob = scope.launch {
            useCases.observeProject(task?.parentId).collect { folder ->
                project = folder
                task!!.parentId = if (project?.isOneStepActions == true) null else project?.id
                task!!.parentName = if (project?.isOneStepActions == true)
                    context.getString(R.string.one_step_actions)
                else project?.name
                // Waits 50 ms after each emission before notifying the screen. The collection runs
                // until projectJob is cancelled.
                delay(50)
                taskChangedEvent.call()
            }
        }
    }
}
