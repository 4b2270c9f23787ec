/*
 * Backs the calendar tab with LiveData over a task repository. The repository's task flow,
 * collected from construction on, raises tasksUpdated so the day and week views call getDayEvents
 * again, and a move in those views comes back through changeEventTime. Both paths pass dates
 * through utcDay to match the stored UTC-midnight form, and onAddTaskClick turns the plan check
 * into a loading flag and one-shot signals.
 */
package app.calendar2

import androidx.lifecycle.MutableLiveData
import app.core.ProfileCheck
import app.date.WeekViewEvent
import app.livedata.EventLiveData
import app.ui.base.BaseViewModel
import com.ixnetra.ixtavio.data.local.pref.Preferences
import kotlinx.coroutines.launch
import utils.CalendarUtils
import java.util.Calendar
import java.util.TimeZone

/**
 * The calendar tab: which of its two views shows, the add-task check, and the tasks the day and
 * week views draw and move.
 */
class CalendarViewModel : BaseViewModel() {

    /** The day the views open on; month counts from 1. */
    data class EventState(val day: Int, val month: Int, val year: Int)

    /**
     * Created on first use, which the init block triggers, so it exists from construction on.
     */
    private val repository: TaskRepository by lazy { TaskRepositoryImpl() }

    private val lastScreen = MutableLiveData(Preferences.lastCalendarScreen)
    private val limitSignal = EventLiveData<Boolean>()
    private val premiumSignal = EventLiveData<Boolean>()
    private val basicSignal = EventLiveData<Boolean>()
    private val loadingState = MutableLiveData<Boolean>()

    val eventState = Calendar.getInstance().let {
        // Calendar.MONTH counts from 0, hence the +1: in March it reads 2 and EventState gets 3.
        // The date is taken once, at construction.
        EventState(it[Calendar.DAY_OF_MONTH], it[Calendar.MONTH] + 1, it[Calendar.YEAR])
    }

    /** Set on every change to the tasks, so the views load their events again. */
    val tasksUpdated = MutableLiveData<Boolean>()

    init {
        // Each emission only sets true and its list is dropped; observers take the new value as a
        // cue to reload.
        scope.launch { repository.getTasksWithoutProject().collect { tasksUpdated.value = true } }
    }

    fun getLastScreen() = lastScreen
    fun getLimitSignal() = limitSignal
    fun getPremiumSignal() = premiumSignal
    fun getBasicSignal() = basicSignal
    fun getLoadingState() = loadingState

    fun is24HourFormat() = Preferences.use24HourFormat

    /**
     * A free user past the task limit has the entitlement fetched first; without it the limit
     * message shows and the account screen opens. Everyone else goes to the add-task screen.
     */
    fun onAddTaskClick() {
        loadingState.value = true
        scope.launch {
            val blocked = ProfileCheck.shouldBlockUI(Preferences.hasLimitReachedTasks)
            loadingState.value = false
            if (blocked) {
                // A blocked user gets both signals, limit first, then basic.
                limitSignal.call()
                basicSignal.call()
            } else {
                premiumSignal.call()
            }
        }
    }

    /**
     * The tasks of dayCount days from startMillis, a local midnight. Dates are stored as UTC
     * midnights and times as instants, so the window is given both ways.
     */
    fun getDayEvents(year: Int, month: Int, startMillis: Long, dayCount: Int): List<WeekViewEvent> {
        // Adding days to the calendar fields, not fixed 24-hour steps, keeps the end on local
        // midnight across a clock change: Monday 00:00 with dayCount 7 gives the next Monday
        // 00:00.
        val end = Calendar.getInstance().apply {
            timeInMillis = startMillis
            add(Calendar.DAY_OF_MONTH, dayCount)
        }
        return repository.getCalendarEvents(
            startTime = startMillis,
            endTime = end.timeInMillis,
            startDate = utcDay(Calendar.getInstance().apply { timeInMillis = startMillis }),
            endDate = utcDay(end),
        )
    }

    /** Stores the new date and times of a task moved in the day or week view. */
    fun changeEventTime(id: String, startTime: Calendar, endTime: Calendar) {
        scope.launch {
            repository.updateTaskSchedule(id, utcDay(startTime), utcDay(endTime), startTime.timeInMillis, endTime.timeInMillis)
        }
    }

    /** The UTC midnight of the local calendar day of the given time. */
    private fun utcDay(local: Calendar): Long = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        set(local[Calendar.YEAR], local[Calendar.MONTH], local[Calendar.DAY_OF_MONTH])
        // set(year, month, day) keeps the current time of day, so the reset is needed; a local
        // 00:30 on 6 March still maps to 6 March, 00:00 UTC.
        CalendarUtils.resetTime(this)
    }.timeInMillis
}
