/*
 * Room data-access object for Task and RepeatChildTask rows, with the implementation generated
 * from the annotations. The abstract members are single SQL statements or upserts. Suspend ones
 * run once, and Flow-returning ones re-emit when their tables change. The open @Transaction
 * methods chain several of those statements in a fixed order, so the writes either all commit or
 * all roll back. Soft deletion via the pendingDelete column ties them together: deleteTaskById
 * sets it, and several reads filter it out.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.ixnetra.ixtavio.data.local.entity.RepeatChildTask
import com.ixnetra.ixtavio.data.local.entity.Task
import com.ixnetra.ixtavio.domain.dto.TaskDto
import kotlinx.coroutines.flow.Flow
import logging.Logger

/**
 * Room generates a subclass, so every method with a body must stay open and call only these
 * abstract statements to run inside its transaction.
 */
@Dao
abstract class TaskRepository {

    @Transaction
    open suspend fun insertTask(task: Task) {
        // The upsert must come first, because the next call resets remindEnabled and remindTimes
        // on the same id and would otherwise be overwritten by the task's own values.
        upsertTask(task)
        deleteRepeatChildrenOf(task.id)
    }

    @Transaction
    open suspend fun insertTaskWithRepeats(task: Task, repeatTasks: List<RepeatChildTask>) {
        // If the children upsert throws, the task upsert is rolled back too, so a task is never
        // left stored without the repeat rows passed with it.
        upsertTask(task)
        upsertRepeatChildren(repeatTasks)
    }

    /**
     * Rows soft-deleted by deleteTaskById carry pendingDelete = 1 and so drop out of this stream.
     */
    @Transaction
    @Query(value = """SELECT * FROM Task WHERE pendingDelete = 0""")
    abstract fun observeTaskDtosWithoutProject(): Flow<List<TaskDto>>

    @Transaction
    open suspend fun moveTasks(ids: List<String>, parentId: String?) {
        // Both updates share one transaction and one ids list, and an empty list matches no rows.
        updateTasksParent(ids, parentId)
        updateRepeatChildrenParent(ids, parentId)
    }

    @Transaction
    open suspend fun updateTaskWithRepeats(
        parentId: String?,
        priority: Int?,
        favorite: Boolean,
        task: Task,
        time: Long,
        repeatChildren: List<RepeatChildTask>
    ) {
        // Only this task's occurrences from the changed one on are replaced.
        deleteRepeatChildrenFrom(task.id, time)
        // The delete runs before the new children are upserted. In the reverse order, any new
        // child whose count is at or past time would be removed again. Example: time = 5 drops
        // this task's rows with count 5, 6 and so on, and repeatChildren then refills them.
        upsertTask(task)
        updateRepeatChildrenFields(parentId, priority, favorite, task.id)
        upsertRepeatChildren(repeatChildren)
    }

    /**
     * The form the repository calls: the parent, priority and favorite are the task's own.
     */
    suspend fun updateTaskWithRepeats(task: Task, repeatTasks: List<RepeatChildTask>, count: Long) =
        updateTaskWithRepeats(task.parentId, task.priority, task.favorite, task, count, repeatTasks)

    @Transaction
    open suspend fun updateTask(
        parentId: String?,
        priority: Int?,
        favorite: Boolean,
        task: Task,
        repeatChild: RepeatChildTask
    ) {
        // This mutates the caller's task so the upserted row already holds these values. The
        // updateRepeatChildrenFields call then writes the same values again.
        task.parentId = parentId
        task.priority = priority
        task.favorite = favorite
        upsertTask(task)
        updateRepeatChildrenFields(parentId, priority, favorite, task.id)
        // Only this one repeat child is written, and other children of the task are left as they
        // are.
        upsertRepeatChild(repeatChild)
    }

    @Transaction
    open suspend fun updateCompletion(tasks: List<TaskDto>, completed: Boolean) {
        // Plain tasks are tracked by their own id, repeating ones by their repeat child's id.
        val taskIds = tasks.filter { it.repeatType == null }.map { it.id }
        // Every dto with a non-null repeatType must carry a repeatChild, or !! throws before
        // either update runs and the transaction writes nothing. Example: A (no repeatType, id a)
        // and B (repeating, child b1) give taskIds [a] and repeatChildIds [b1].
        val repeatChildIds = tasks.filter { it.repeatType != null }.map { it.repeatChild!!.id }

        // When completed is false, completedTime is written as NULL.
        val time: Long? = if (completed) System.currentTimeMillis() else null
        Logger.log("_____ $taskIds  ___ $completed  $time")
        // Both updates receive the same time value, so tasks and repeat children completed
        // together share one timestamp.
        this.updateTasksCompletion(taskIds, completed, time)
        Logger.log("_____ $repeatChildIds  ___ $completed  $time")
        this.updateRepeatChildrenCompletion(repeatChildIds, completed, time)
    }

    @Query("SELECT id FROM Task LIMIT 30")
    abstract fun observeRepeatChildIds(): Flow<List<String>>

    @Query(value = """SELECT * FROM Task""")
    abstract fun observeFirstTaskDtos(): Flow<List<TaskDto>>

    /**
     * DATETIME(…, 'unixepoch') treats repeatEndDatetime as seconds and returns it as date-time
     * text, and rows with is_parent set are left out. The newest lastModified comes first, capped
     * at 2000 rows.
     */
    @Query(value = """SELECT id, title, description, iconDescription, priority, completedDatetime, currentDatetime, durationMinutes, repeatType, remindTimes, repeatDays, remindEnabled, parentId, synced, pendingDelete, lastModified , DATETIME(repeatEndDatetime, 'unixepoch') AS repeatEndDatetime FROM Task WHERE is_parent = 0 ORDER BY lastModified DESC LIMIT 2000""")
    abstract fun observeFavoriteTaskDtos(): Flow<List<TaskDto>>

    /**
     * Returns null both when no row has this id and when the row is soft-deleted.
     */
    @Query(value = """SELECT * FROM Task WHERE id = :id AND pendingDelete = 0 LIMIT 1""")
    abstract suspend fun getTaskById(id: String): Task?

    @Query(value = """SELECT * FROM RepeatChildTask WHERE id = :id LIMIT 1""")
    abstract suspend fun getRepeatChildById(id: String): RepeatChildTask?

    @Query(value = """SELECT * FROM RepeatChildTask WHERE taskId = :taskId LIMIT 1""")
    abstract suspend fun getNextRepeatChild(parentId: String): RepeatChildTask?

    @Query(
        value =
            """
                SELECT * FROM Task
                WHERE pendingDelete = 0
                  AND is_parent = 0
                  AND repeatType IS NULL
                  AND (
                        (DATETIME(Task.completedDatetime) >= Task.currentDatetime AND Task.completedDatetime < :rangeEnd)
                        OR (DATETIME(Task.currentDatetime) >= Task.completedDatetime AND Task.currentDatetime < :rangeEnd)
                        OR (Task.completedDatetime < :rangeStart AND Task.currentDatetime > :rangeEnd)
                  )
                ORDER BY Task.currentDatetime
                LIMIT :windowEnd OFFSET :windowStart
            """
    )
    /**
     * The query is neither suspend nor Flow, so the caller chooses the thread. Parent, repeating
     * and soft-deleted rows are excluded, and results are ordered by currentDatetime.
     */
    abstract fun findTaskDtosInRange(startDateEpochDay: Long, endDateEpochDay: Long, startTimeSecond: Long, endTimeSecond: Long): List<TaskDto>

    @Query(value = """SELECT * FROM RepeatChildTask WHERE id IN (:ids)""")
    abstract suspend fun getLastCompletedRepeatChildren(parentIds: List<String>): MutableList<RepeatChildTask>

    @Query(
        value =
            """
                SELECT repeatcl.* FROM RepeatChildTask repeatcl
                WHERE repeatcl.rootTaskID = :parentId AND repeatcl.startDatetime BETWEEN :startTime AND :endTime
                ORDER BY repeatcl.taskId LIMIT :rangeStart OFFSET :rangeEnd
            """
    )
    /**
     * BETWEEN is inclusive, so children starting exactly at either bound are returned, and the
     * order is by taskId.
     */
    abstract suspend fun getRepeatChildrenBetween(parentId: String, startDate: Long, startTime: Long, endTime: Long): MutableList<RepeatChildTask>

    @Query(
        value =
            """
                SELECT t.* FROM RepeatChildTask t
                WHERE rootTaskID IN (:taskIds) AND (startDatetime >= :startDatetime AND startDatetime <= :endDatetime)
                AND remindTime >= 0 AND synced = 0 AND pendingDelete = 0
            """
    )
    /**
     * Only children with remindTime >= 0 that are unsynced and not pending delete qualify, with
     * startDatetime inclusive at both ends.
     */
    abstract suspend fun getNextRepeatChildren(parentIds: List<String>, startDate: Long, startTime: Long): MutableList<RepeatChildTask>

    @Query(
        value =
            """
                SELECT * FROM RepeatChildTask
                WHERE taskId = :taskId AND (startDatetime >= :rangeStart AND startDatetime <= :rangeEnd)
                AND pendingDelete = :pendingDelete
            """
    )
    /**
     * pendingDelete is compared for equality, so one call returns either live rows or soft-deleted
     * rows, never both.
     */
    abstract suspend fun getRepeatChildrenForParent(taskId: String, startDate: Long, endDate: Long, startTime: Long, endTime: Long): MutableList<RepeatChildTask>

    /**
     * Upsert inserts the row or, when the primary key already exists, updates it, which is why
     * both insertTask and updateTask rely on it.
     */
    @Upsert(entity = Task::class)
    abstract suspend fun upsertTask(task: Task)

    @Upsert(entity = Task::class)
    abstract suspend fun upsertTasks(tasks: List<Task>)

    /**
     * At most 2000 rows, newest lastModified first, with soft-deleted rows included.
     */
    @Query(value = """SELECT * FROM Task WHERE parentId = :parentId ORDER BY lastModified DESC LIMIT 2000""")
    abstract fun observeTaskDtosByParent(parentId: String): Flow<List<TaskDto>>

    /**
     * Same cap and order as the parent query, and pendingDelete is not filtered here either.
     */
    @Query(value = """SELECT * FROM Task WHERE priority = :priority ORDER BY lastModified DESC LIMIT 2000""")
    abstract fun observeTaskDtosByPriority(priority: Int): Flow<List<TaskDto>>

    @Query(value = """UPDATE Task SET parentId = :parentId WHERE id IN (:ids)""")
    abstract suspend fun updateTasksParent(ids: List<String>, parentId: String?)

    @Query(value = """UPDATE Task SET parentId = :parentId WHERE id IN (:ids)""")
    abstract suspend fun updateRepeatChildrenParent(ids: List<String>, parentId: String?)

    @Query(value = """UPDATE Task SET parentId = :parentId, priority = :priority , favorite = :favorite WHERE id = :id""")
    abstract suspend fun updateRepeatChildrenFields(parentId: String?, priority: Int?, favorite: Boolean, repeatParentId: String)

    @Query(value = """UPDATE Task SET synced = :synced, lastModified = :lastModified WHERE id IN (:ids)""")
    abstract suspend fun updateRepeatChildrenCompletion(ids: List<String>, completed: Boolean, completedTime: Long?)

    @Upsert(entity = RepeatChildTask::class)
    abstract suspend fun upsertRepeatChild(repeatChild: RepeatChildTask)

    @Upsert(entity = RepeatChildTask::class)
    abstract suspend fun upsertRepeatChildren(repeatChildren: List<RepeatChildTask>)

    @Query(value = """UPDATE Task SET pendingSync = :pendingSync, lastModified = :lastModified WHERE id IN (:ids)""")
    abstract suspend fun updateTasksCompletion(ids: List<String>, completed: Boolean, completedTime: Long?)

    @Query(value = """UPDATE Task SET startDatetime = :startTime, endDatetime = :endTime, reminderTime = :reminderTime, pendingAlarmNotification = 0, repeatEndDatetime = :repeatEndTime WHERE id = :id""")
    abstract suspend fun updateTaskTimes(taskId: String, startDateEpochDay: Long, endDateEpochDay: Long, startTimeSecond: Long, endTimeSecond: Long)

    /**
     * Soft delete: the row stays in the table with pendingDelete = 1, which hides it from
     * getTaskById and observeTaskDtosWithoutProject.
     */
    @Query(value = """UPDATE Task SET pendingDelete = 1 WHERE id = :id""")
    abstract suspend fun deleteTaskById(id: String)

    @Query(value = """DELETE FROM Task""")
    abstract suspend fun clearTasks()

    /**
     * Hard delete of the row with this id.
     */
    @Query(value = """DELETE FROM Task WHERE id = :id""")
    abstract suspend fun deleteTaskRepeats(id: String)

    @Transaction
    open suspend fun removeTask(id: String) {
        // Both statements target the same id and commit together, so the row cannot be left marked
        // but not deleted.
        deleteTaskById(id)
        deleteTaskRepeats(id)
    }

    /**
     * No pendingDelete filter, so soft-deleted rows are returned as well.
     */
    @Query(value = """SELECT * FROM Task""")
    abstract suspend fun getAllTasks(): List<Task>

    @Query(value = """DELETE FROM Task WHERE repeatEndTime < :time AND repeatType IS NOT NULL""")
    abstract suspend fun deleteRepeatChildrenFromCount(count: Long)

    /** The occurrences of one repeating task from the given count on. */
    @Query(value = """DELETE FROM repeat_child_tasks WHERE repeatParentId = :parentId AND count >= :count""")
    abstract suspend fun deleteRepeatChildrenFrom(parentId: String, count: Long)

    /**
     * Clears reminders on the row: remindEnabled becomes 0 and remindTimes becomes the literal
     * text '[]'.
     */
    @Query(value = """UPDATE Task SET remindEnabled = 0, remindTimes = '[]' WHERE id = :id""")
    abstract suspend fun deleteRepeatChildrenOf(parentId: String)

    /**
     * Yields the highest lastModified plus one. For example, a top value of 41 returns 42, which
     * exceeds every stored lastModified.
     */
    @Query(value = """SELECT lastModified + 1 FROM Task ORDER BY lastModified DESC LIMIT 1""")
    abstract suspend fun countTasks(): Long
}
