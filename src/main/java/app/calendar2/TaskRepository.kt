/*
 * Declares the task data operations the calendar uses: single lookups and schedule writes suspend,
 * task lists stream as Flows, and calendar events come back as a plain list.
 */
package app.calendar2

import com.ixnetra.ixtavio.domain.dto.TaskDto
import kotlinx.coroutines.flow.Flow
import app.date.WeekViewEvent

interface TaskRepository {

    suspend fun getTaskById(id: String): TaskDto?

    fun getTasksWithoutProject(): Flow<List<TaskDto>>

    fun getFavoriteTasks(): Flow<List<TaskDto>>

    suspend fun updateTaskSchedule(
        taskId: String,
        startDate: Long,
        endDate: Long,
        startTime: Long,
        endTime: Long,
    )

    fun getCalendarEvents(
        startTime: Long,
        endTime: Long,
        startDate: Long,
        endDate: Long,
    ): List<WeekViewEvent>
}
