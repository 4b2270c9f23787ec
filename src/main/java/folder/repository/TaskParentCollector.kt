/*
 * For each task list, fills in the project names, splits single tasks from repeating ones, and
 * sends a list ordered by the stored position ids. Without repeating tasks it sends at once. With
 * them it starts repeatJob, which on every repeat-child change waits half a second, gathers
 * today's children and the last completed ones, and sends the single tasks plus those children in
 * place of the repeating parents. repeatJob is the only state kept between emissions, and each
 * send first checks that the producer is still active.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Position
import com.ixnetra.ixtavio.data.local.entity.RepeatChildTask
import com.ixnetra.ixtavio.domain.dto.TaskDto
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import utils.CalendarUtils

/**
 * Gives each emitted task list its project names and today's repeat occurrences, orders it by the
 * position stored under positionId, and sends it.
 */
internal class TaskParentCollector(
    private val repository: FolderRepositoryImpl,
    private val positionId: String,
    private val scope: CoroutineScope,
    private val channel: ProducerScope<List<Any>>,
) : FlowCollector<List<TaskDto>> {

    /**
     * The job for the latest list with repeating tasks; it is cancelled by the next emission but
     * never set back to null.
     */
    private var repeatJob: Job? = null

    // Each new task list cancels the previous repeat job, so an older child observer cannot send a
    // list built from stale tasks.
    override suspend fun emit(tasks: List<TaskDto>) {
        // Cancelling comes first and happens for every list, so a list without repeating tasks
        // also stops the previous child observer.
        repeatJob?.cancel()
        // Copying the list does not copy the tasks, so parentName is written into the emitted
        // TaskDto objects themselves.
        val allTasks = ArrayList(tasks)
        for (task in allTasks) {
            task.parentName = repository.getTaskParentName(task.parentId)
        }
        // The position is read on each task emission; a position change alone does not
        // re-sort the list.
        val position: Position? = repository.database.positionDao.getById(positionId)
        // Without a stored position the id list is empty, and the tasks keep their emitted order.
        val listOfId = position?.listOfId ?: emptyList()
        val singleTasks = allTasks.filter { it.repeatType == null }
        val repeatTasks = allTasks.filter { it.repeatType != null }

        val calendar = Calendar.getInstance()
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)
        // The repeat job reads these two calendars later, so its bounds stay those of the moment
        // this list arrived, even after midnight passes.
        CalendarUtils.resetTime(calendar)
        // Same calendar date as today, taken in UTC
        val calendarUTC = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // The date is read from the local calendar, so the UTC calendar gets today's
        // local date even when UTC is already on another day.
        calendarUTC.set(Calendar.YEAR, year)
        calendarUTC.set(Calendar.MONTH, month)
        calendarUTC.set(Calendar.DAY_OF_MONTH, day)
        CalendarUtils.resetTime(calendarUTC)

        if (repeatTasks.isNotEmpty()) {
            // The job runs in the given scope rather than inside emit, so emit returns right after
            // launching it.
            repeatJob = scope.launch {
                val repeatIds = repeatTasks.map { it.id }
                // Every change in repeat child ids rebuilds the whole list, and the emitted ids
                // themselves are ignored. collect handles one value at a time, so a new change
                // waits until the current pass, half-second delay included, has ended.
                repository.database.taskRepository.observeRepeatChildIds().collect { _ ->
                    delay(500L)
                    // The bounds are today's date at midnight UTC and at local
                    // midnight, so their order and gap depend on the zone offset.
                    val childTasks = repository.database.taskRepository.getNextRepeatChildren(
                        repeatIds,
                        calendarUTC.timeInMillis,
                        calendar.timeInMillis,
                    )
                    // One Calendar is reused for every child, so its value holds only until the
                    // next child is handled.
                    val childDay = Calendar.getInstance()
                    val children = ArrayList<RepeatChildTask>()
                    for (repeatId in repeatIds) {
                        val childrenOfParent = childTasks.filter { it.repeatParentId == repeatId }
                        // A parent with no children in range falls back to at most one
                        // child from getChildTask.
                        if (childrenOfParent.isEmpty()) {
                            repository.database.taskRepository.getNextRepeatChild(repeatId)?.let { children.add(it) }
                        } else {
                            for (child in childrenOfParent) {
                                val startDate = child.startDate
                                val startTime = child.startTime
                                // Children without a start date add nothing here.
                                if (startDate != null) {
                                    if (startTime != null) {
                                        childDay.timeInMillis = startTime
                                    } else {
                                        childDay.timeInMillis = startDate
                                    }
                                    // The start time, when present, takes precedence
                                    // over the start date for the local day window; with
                                    // dayMillis of 86_400_000 each window spans one day.
                                    CalendarUtils.resetTime(childDay)
                                    // Each child in range makes its own query with its stored-date
                                    // window and its local-day window, and every result is added.
                                    children.addAll(
                                        repository.database.taskRepository.getRepeatChildrenForParent(
                                            child.repeatParentId,
                                            startDate,
                                            startDate + repository.dayInMillis,
                                            childDay.timeInMillis,
                                            childDay.timeInMillis + repository.dayInMillis,
                                        )
                                    )
                                }
                            }
                        }
                    }
                    if (repeatIds.isNotEmpty()) {
                        // The last completed children are appended after today's, so among the
                        // unlisted tasks they come last.
                        children.addAll(repository.database.taskRepository.getLastCompletedRepeatChildren(repeatIds))
                    }

                    // Only non-repeating tasks are copied; repeat parents appear
                    // solely through their children.
                    val tasksWithChildren = ArrayList<TaskDto>(singleTasks)
                    for (child in children) {
                        // Each child's project name is looked up separately by its own parentId.
                        tasksWithChildren.add(child.parseToTaskDto(repository.getTaskParentName(child.parentId)))
                    }
                    // Tasks listed in the stored position come first, in that order
                    val ordered = ArrayList<TaskDto>()
                    // Ids with no matching task are skipped; each match is removed so
                    // it is not added twice.
                    for (id in listOfId) {
                        val task = tasksWithChildren.firstOrNull { it.id == id }
                        if (task != null) {
                            ordered.add(task)
                            tasksWithChildren.remove(task)
                        }
                    }
                    // Unlisted tasks keep their order: the single tasks as emitted, then the
                    // children in the order they were gathered.
                    ordered.addAll(tasksWithChildren)
                    // Once the producer's coroutine is no longer active the list is dropped
                    // instead of sent.
                    if (channel.isActive) {
                        channel.send(ordered)
                    }
                }
            }
            // When repeat tasks exist, only the repeat job sends; skipping here stops
            // a list without children from being sent as well.
            return
        }

        // Tasks listed in the stored position come first, in that order
        val unordered = ArrayList(allTasks)
        val ordered = ArrayList<TaskDto>()
        // Example: listOfId [b, x, a] with tasks [a, b, c] gives [b, a, c]; x matches nothing and
        // is skipped.
        for (id in listOfId) {
            val task = unordered.firstOrNull { it.id == id }
            if (task != null) {
                ordered.add(task)
                unordered.remove(task)
            }
        }
        ordered.addAll(unordered)
        if (channel.isActive) {
            channel.send(ordered)
        }
    }
}
