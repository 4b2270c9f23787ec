/*
 * Supplies tasks and calendar events by delegating to a CalendarRepositoryImpl created on first
 * use. Most methods pass their arguments straight through. getCalendarEvents also converts each
 * task it gets back into a WeekViewEvent. That conversion reads date-only values through one
 * shared UTC calendar, reset at the start of each call, and places all-day events in a fixed hour
 * slot.
 */
package app.calendar2

import android.text.format.DateUtils
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.TaskDto
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.flow.Flow
import folder.repository.CalendarRepository
import folder.repository.CalendarRepositoryImpl
import utils.CalendarUtils
import app.date.WeekViewEvent

class TaskRepositoryImpl : TaskRepository {

    private val database: CalendarRepository by lazy { CalendarRepositoryImpl() }

    private val utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        CalendarUtils.resetTime(this)
    }

    /**
     * A set time wins over a date. With neither set, the calendar keeps the current instant after
     * CalendarUtils.resetTime.
     */
    private fun TaskDto.toCalendarEvent(): WeekViewEvent {
        utcCalendar.apply {
            CalendarUtils.resetTime(this)
        }

        val startCal = Calendar.getInstance().apply {
            CalendarUtils.resetTime(this)
        }

        val endCal = Calendar.getInstance().apply {
            CalendarUtils.resetTime(this)
        }

        startTime?.let {
            // The run branch executes only when startTime is null, since the let block ends in an
            // assignment and yields Unit, never null.
            startCal.timeInMillis = startTime!!
        } ?: run {
            startDate?.let {
                // Date-only values are read in UTC and their year, month and day are copied into a
                // local calendar, so the day does not shift: a UTC-midnight value read in a UTC-5
                // zone would otherwise fall at 19:00 on the previous day.
                utcCalendar.timeInMillis = startDate!!
                startCal[Calendar.YEAR] = utcCalendar[Calendar.YEAR]
                startCal[Calendar.MONTH] = utcCalendar[Calendar.MONTH]
                startCal[Calendar.DAY_OF_MONTH] = utcCalendar[Calendar.DAY_OF_MONTH]
            }
        }

        endTime?.let {
            endCal.timeInMillis = endTime!!
        } ?: run {
            endDate?.let {
                utcCalendar.timeInMillis = endDate!!
                endCal[Calendar.YEAR] = utcCalendar[Calendar.YEAR]
                endCal[Calendar.MONTH] = utcCalendar[Calendar.MONTH]
                endCal[Calendar.DAY_OF_MONTH] = utcCalendar[Calendar.DAY_OF_MONTH]
            }
        }

        val event = WeekViewEvent(
            id = id,
            startTime = startCal,
            endTime = endCal,
            name = name.replace("\n", " ").trim(),
            accountName = Preferences.email,
            isCompleted = isCompleted,
            priority = priority,
            // All-day unless both times are set, differ, and span less than a day
            isAllDay = if (startTime != null && endTime != null) {
                // Start and end one hour apart give 3,600,000 ms, so the event is timed. Equal
                // times, or a 25-hour span of 90,000,000 ms, make it all-day. An end before the
                // start gives a negative difference, which also counts as timed.
                !(endTime!! - startTime!! < DateUtils.DAY_IN_MILLIS && startTime != endTime)
            } else {
                true
            },
            isMoreDay = startCal[Calendar.DAY_OF_MONTH] != endCal[Calendar.DAY_OF_MONTH],
        )

        // All-day events are shown in a fixed 11:00-12:00 slot
        if (event.isAllDay) {
            // Only the hour field changes, and only after isMoreDay was computed, so that flag
            // reflects the original dates.
            event.startTime?.set(Calendar.HOUR_OF_DAY, 11)
            event.endTime?.set(Calendar.HOUR_OF_DAY, 12)
        }

        return event
    }

    override suspend fun updateTaskSchedule(
        taskId: String,
        startDate: Long,
        endDate: Long,
        startTime: Long,
        endTime: Long
    ) {
        database.updateTaskSchedule(
            taskId = taskId,
            startDate = startDate,
            endDate = endDate,
            startTime = startTime,
            endTime = endTime
        )
    }

    override fun getTasksWithoutProject(): Flow<List<TaskDto>> {
        return database.getTasksWithoutProjectFlow()
    }

    override fun getFavoriteTasks(): Flow<List<TaskDto>> {
        return database.getFavoriteTasksFlow()
    }

    override fun getCalendarEvents(
        startTime: Long,
        endTime: Long,
        startDate: Long,
        endDate: Long
    ): List<WeekViewEvent> {
        return database.getTasksInRange(
            startTime = startTime,
            endTime = endTime,
            startDate = startDate,
            endDate = endDate,
        ).map {
            // Produces one event per returned task, in the order getTasksInRange gives them.
            it.toCalendarEvent()
        }
    }

    override suspend fun getTaskById(id: String): TaskDto? {
        return database.getTaskById(id)
    }
}
