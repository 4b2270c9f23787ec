/*
 * Sets up the stream of priority headers. It fixes today's bounds once per call, then collects the
 * task list into PriorityTasksCollector. The task list is re-emitted whenever the projects change
 * too. The collector is given the shared headers, the channel, a job holder and the three bounds.
 * Because the bounds are taken only here, a collection that runs past midnight keeps the old day.
 * The call suspends until the combined flow ends or the scope is cancelled.
 */
package folder.repository

import utils.CalendarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.combine
import kotlin.jvm.internal.Ref
import java.util.Calendar
import java.util.TimeZone
import ui.folder.adapter.HeaderItem

/**
 * [FolderRepositoryImpl.observePriorityCounts]
 */

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun CoroutineScope.collectPriorityCounts(
    repository: FolderRepositoryImpl,
    channel: ProducerScope<List<HeaderItem>>,
) {
    // Four headers, indices 0 to 3, are built once and shared across every emission.
    val headers = ArrayList<HeaderItem>().apply {
        add(HeaderItem(0, hasOption = true))
        add(HeaderItem(1, hasOption = true))
        add(HeaderItem(2, hasOption = true))
        add(HeaderItem(3, hasOption = true))
    }

    // Today's date is read in the local zone before resetTime clears the time fields.
    val calendar = Calendar.getInstance()
    val today = calendar.get(Calendar.DAY_OF_MONTH)
    val month = calendar.get(Calendar.MONTH)
    val year = calendar.get(Calendar.YEAR)

    CalendarUtils.resetTime(calendar)

    // Calendar with UTC time zone
    val calendarTimeZone = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        set(Calendar.YEAR, year)
        set(Calendar.MONTH, month)
        set(Calendar.DAY_OF_MONTH, today)
        CalendarUtils.resetTime(this)
    }

    // Midnight of the same calendar date in UTC, not the UTC instant of local midnight.
    val utcDayStart = calendarTimeZone.timeInMillis
    // Example in UTC+2: local midnight falls at 22:00 UTC of the day before, so localDayStart is
    // two hours earlier than utcDayStart; west of UTC it comes later instead.
    val localDayStart = calendar.timeInMillis
    // The end is one getDayMillis() span after local midnight.
    val localDayEnd = localDayStart + repository.dayInMillis

    // Holds the current inner job so each task emission can cancel the previous one.
    val job: Ref.ObjectRef<Job?> = Ref.ObjectRef()

    // Projects are watched too, so a project's new priority updates its tile's project count.
    repository.database.folderDao.observeAllTasks()
        .combine(repository.database.folderDao.observeAllProjects()) { tasks, _ -> tasks }
        .collect(
        PriorityTasksCollector(job, this, repository, headers, channel, utcDayStart, localDayStart, localDayEnd)
    )
}
