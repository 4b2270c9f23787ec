/*
 * Declares calendar task operations: rescheduling a task by id, streams of favorite and
 * project-less tasks, a non-suspending range query, and a suspending lookup of one task by id.
 */
package folder.repository

import com.ixnetra.ixtavio.domain.dto.TaskDto
import kotlinx.coroutines.flow.Flow

interface CalendarRepository {
    suspend fun updateTaskSchedule(taskId: String, startDate: Long, endDate: Long, startTime: Long, endTime: Long)
    fun getFavoriteTasksFlow(): Flow<List<TaskDto>>
    fun getTasksWithoutProjectFlow(): Flow<List<TaskDto>>
    fun getTasksInRange(startDate: Long, endDate: Long, startTime: Long, endTime: Long): List<TaskDto>
    suspend fun getTaskById(id: String): TaskDto?
}
