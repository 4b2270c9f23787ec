/*
 * Serves calendar task data from the app database, passing scheduling, range and no-project
 * queries straight to its task repository. The favorites stream reorders each emitted list by the
 * id list saved under the weekly_projects position and fills each task's parent name from the
 * project repository. getTaskById does the same parent-name lookup before converting its row to a
 * DTO.
 */
package folder.repository

import app.core.DatabaseProvider
import com.ixnetra.ixtavio.data.local.AppDatabase
import com.ixnetra.ixtavio.domain.dto.TaskDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import timber.log.Timber

class CalendarRepositoryImpl(
    private val database: AppDatabase = DatabaseProvider.getDatabase(),
) : CalendarRepository {
    override suspend fun updateTaskSchedule(
        taskId: String,
        startDate: Long,
        endDate: Long,
        startTime: Long,
        endTime: Long,
    ) {
        database.taskRepository.updateTaskTimes(
            taskId = taskId,
            startDateEpochDay = startDate,
            endDateEpochDay = endDate,
            startTimeSecond = startTime,
            endTimeSecond = endTime,
        )
    }

    override fun getFavoriteTasksFlow(): Flow<List<TaskDto>> =
        channelFlow {
            // Each new list cancels the lookups of the one before, so an older list is never sent
            // after a newer one.
            var orderJob: Job? = null
            database.taskRepository.observeFavoriteTaskDtos().collect { tasks ->
                orderJob?.cancel()
                orderJob = launch {
                    val orderedTasks = mutableListOf<TaskDto>()
                    // The saved order is read again for each emitted list, so a change to the
                    // saved order alone triggers no new send.
                    val position = database.positionDao.getById("weekly_projects")
                    val positionIds = position?.listOfId ?: emptyList()
                    val remainingTasks = tasks.toMutableList()

                    // Tasks in the saved order come first, the rest follow as emitted
                    positionIds.forEach { positionId ->
                        remainingTasks.firstOrNull { it.id == positionId }?.also {
                            orderedTasks += it
                            remainingTasks.remove(it)
                        }
                    }

                    orderedTasks += remainingTasks
                    val parsed = orderedTasks.map { task ->
                        task.apply {
                            parentName = getTaskParentName(task.parentId)
                        }
                    }

                    if (this@channelFlow.isActive) send(parsed)
                }
            }
        }

    override fun getTasksWithoutProjectFlow(): Flow<List<TaskDto>> = database.taskRepository.observeTaskDtosWithoutProject()

    override fun getTasksInRange(
        startDate: Long,
        endDate: Long,
        startTime: Long,
        endTime: Long,
    ): List<TaskDto> {
        // The log prints start date, start time, end date and end time, which is not the order the
        // parameters are declared in.
        Timber.tag("CalendarViewModel")
            .d("${startDate} ${startTime} ${endDate} ${endTime}")
        return database.taskRepository.findTaskDtosInRange(
            startDateEpochDay = startDate,
            endDateEpochDay = endDate,
            startTimeSecond = startTime,
            endTimeSecond = endTime,
        )
    }

    override suspend fun getTaskById(id: String): TaskDto? {
        // Yields null when no task has this id; otherwise the parent name is resolved before the
        // row is converted.
        return database.taskRepository.getTaskById(id)?.run {
            val parentName = getTaskParentName(parentId)
            parseToDto(parentName, null)
        }
    }

    /**
     * Yields null both for a null parentId and for an id with no matching project.
     */
    suspend fun getTaskParentName(parentId: String?): String? {
        return parentId?.let { database.projectRepository.getProject(parentId)?.name }
    }

    companion object
}
