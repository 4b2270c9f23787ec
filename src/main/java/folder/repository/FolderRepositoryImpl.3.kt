package folder.repository

import app.core.DatabaseProvider
import app.core.doItWithPremiumCheck
import com.ixnetra.ixtavio.data.local.AppDatabase
import com.ixnetra.ixtavio.data.local.entity.Folder
import com.ixnetra.ixtavio.data.local.entity.Position
import com.ixnetra.ixtavio.data.local.entity.Project
import com.ixnetra.ixtavio.data.local.entity.RepeatChildTask
import com.ixnetra.ixtavio.data.local.entity.Task
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.domain.dto.TaskDto
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import ui.folder.adapter.HeaderItem
import util.normalize
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID

class FolderRepositoryImpl(
    private val database: AppDatabase = DatabaseProvider.getDatabase(),
) : SyncDataSource {
    /**
     * 24 h × 60 min × 60 s × 1000 ms.
     */
    val dayInMillis = 86400000L

    /**
     * 7 × 86400000 = 604800000.
     */
    private val weekInMillis = 86400000L * 7

    override fun observeTasksByFolder(
        folderId: String?,
        status: Int?,
        positionId: String,
    ): Flow<List<Any>> =
        channelFlow(GetTasksFlowBuilder(status, this, folderId, positionId)).buffer(1, BufferOverflow.DROP_OLDEST)

    override suspend fun insertFolder(folder: Folder) {
        val local = database.folderDao.getFolderById(folder.id)
        // An existing folder with the same name and note is updated without the limit check. A new
        // or changed folder goes through the limit check before it is inserted.
        if (isSameFolder(local, folder)) {
            database.folderDao.updateFolder(folder)
        } else {
            Preferences.hasLimitReachedFolders.doItWithPremiumCheck {
                database.folderDao.insertFolder(folder)
            }
        }
    }

    /**
     * This returns the given ids plus all their descendants, level by level. If A has children B
     * and C, and B has child D, then [A] gives [A, B, C, D]. An id with no stored folder is still
     * returned but not expanded.
     */
    suspend fun getChildFolders(folderIds: List<String>): List<String> {
        val toDelete = mutableListOf<String>()
        toDelete.addAll(folderIds)
        folderIds.forEach { folderId ->
            database.folderDao.getFolderById(folderId)?.let { folder ->
                database.folderDao.getChildFolderIds(folder.id).let { newFolderIds ->
                    toDelete.addAll(getChildFolders(newFolderIds))
                }
            }
        }
        return toDelete
    }

    suspend fun getChildProjects(folderIds: List<String>): List<String> = database.folderDao.getChildProjectIds(folderIds)

    suspend fun getChildRepeatTasks(folderIds: List<String>): List<String> = database.folderDao.getChildRepeatTaskIds(folderIds)

    suspend fun getChildTasks(folderIds: List<String>): List<String> = database.folderDao.getChildTaskIds(folderIds)

    override suspend fun deleteTaskById(id: String) {
        val task = database.taskRepository.getTaskById(id) ?: return
        database.taskRepository.deleteTaskWithChildren(task.id)
    }

    override suspend fun insertProject(project: Project) {
        val local = database.projectRepository.getProject(project.id)
        // The same rule applies to projects, compared on name, start and end date, icon and note.
        if (isSameProject(local, project)) {
            database.projectRepository.updateProject(project)
        } else {
            Preferences.hasLimitReachedProjects.doItWithPremiumCheck {
                database.projectRepository.insertProject(project)
            }
        }
    }

    override suspend fun deleteFolderById(id: String) {
        database.projectRepository.deleteProject(id)
    }

    override suspend fun deleteTasks(ids: List<String>) {
        val taskIds = ArrayList(ids)
        val childRepeatTaskIds = ArrayList(getChildRepeatTasks(taskIds))

        database.projectRepository.deleteTasksWithRepeats(taskIds, childRepeatTaskIds)
    }

    /**
     * The creation time is read once, when this repository is built, not on every use.
     */
    val defaultProject =
        ProjectDto(
            "one_step_actions",
            "",
            false,
            null,
            null,
            null,
            System.currentTimeMillis(),
            0L,
            null,
            null,
            null,
            "",
            "",
            true,
        )

    override suspend fun deleteTaskDto(dto: TaskDto) {
        val currentTaskDb = database.taskRepository.getTaskById(dto.id) ?: return
        val currentRepeatChildDb = database.taskRepository.getRepeatChildById(dto.repeatChild?.id ?: return) ?: return
        currentRepeatChildDb.isCompleted = dto.isCompleted
        currentRepeatChildDb.completedTime = if (dto.isCompleted) System.currentTimeMillis() else null
        currentRepeatChildDb.parentId = dto.parentId
        currentRepeatChildDb.priority = dto.priority
        currentRepeatChildDb.favorite = dto.favorite
        database.taskRepository.updateTask(
            parentId = dto.parentId,
            priority = dto.priority,
            favorite = dto.favorite,
            task = currentTaskDb,
            repeatChild = currentRepeatChildDb,
        )
    }

    override suspend fun countTasks(): Long = database.folderDao.countAll()

    override suspend fun countProjects(): Long = database.taskRepository.getLastSyncTime()

    override suspend fun countFolders(): Long = database.projectRepository.getLatestModifiedTime()

    suspend fun getParentName(parentId: String?) = parentId?.let { database.folderDao.getFolderById(it)?.name }

    suspend fun getTaskParentName(parentId: String?) = parentId?.let { database.projectRepository.getProject(it)?.name }

    override fun observeTaskIds(
        folderId: String?,
        positionId: String,
    ): Flow<List<Any>> = channelFlow(GetTasksForSelectParentFlow(folderId, this, positionId)).buffer(1, BufferOverflow.DROP_OLDEST)

    override fun observeProjectTasks(
        folderId: String?,
        positionId: String,
    ): Flow<List<Any>> = channelFlow(GetProjectsFlow(folderId, this, positionId)).buffer(1, BufferOverflow.DROP_OLDEST)

    override fun observeProject(id: String?): Flow<ProjectDto?> = channelFlow(
        ProjectByIdFlowLambda(id, this)
        ).buffer(1, BufferOverflow.DROP_OLDEST)

    override fun observeAllFolders(): Flow<List<HeaderItem>> {
        return channelFlow {
            launch(block = PriorityCountsLambda(this@FolderRepositoryImpl, this))
        }.buffer(1, BufferOverflow.DROP_OLDEST)
    }

    override suspend fun updateTask(dto: Task) {
        database.taskRepository.upsertTask(dto)
    }

    override suspend fun insertTask(dto: Task) {
        // Inserting is limited, while updateTask writes without the limit check.
        Preferences.hasLimitReachedTasks.doItWithPremiumCheck {
            database.taskRepository.upsertTask(dto)
        }
    }

    override suspend fun saveTaskDto(dto: TaskDto) {
        val taskDb = database.taskRepository.getTaskById(dto.id) ?: return
        val repeatChild = database.taskRepository.getRepeatChildById(dto.repeatChild?.id ?: return) ?: return
        val taskDbWithUpdatedData =
            Task(
                taskDb.id,
                dto.name,
                taskDb.isCompleted,
                taskDb.completedTime,
                taskDb.createdTime,
                dto.steps,
                taskDb.repeatType,
                dto.favorite,
                dto.parentId,
                dto.priority,
                dto.startDate,
                dto.endDate,
                dto.startTime,
                dto.endTime,
                dto.timezoneId,
                dto.note,
                null,
            )
        // The numbering continues from the stored repeat child's count. The repeat type stays the
        // stored one, while the other fields come from the dto.
        val repeatTasksRepoList =
            createRepeatChildTasks(
                count = repeatChild.count,
                task = taskDbWithUpdatedData,
                completed = dto.isCompleted,
            )
        Preferences.hasLimitReachedTasks.doItWithPremiumCheck {
            database.taskRepository.updateTaskWithRepeats(
                task = taskDbWithUpdatedData,
                repeatTasks = repeatTasksRepoList,
                count = repeatChild.count,
            )
        }
    }

    override suspend fun updateTaskDto(dto: TaskDto) {
        val taskDb = database.taskRepository.getTaskById(dto.id) ?: return
        database.taskRepository.getRepeatChildById(dto.repeatChild?.id ?: return) ?: return
        val taskDbWithUpdatedData =
            Task(
                taskDb.id,
                dto.name,
                taskDb.isCompleted,
                taskDb.completedTime,
                taskDb.createdTime,
                dto.steps,
                taskDb.repeatType,
                dto.favorite,
                dto.parentId,
                dto.priority,
                dto.startDate,
                dto.endDate,
                dto.startTime,
                dto.endTime,
                dto.timezoneId,
                dto.note,
                null,
            )
        // The count is 0, so the rebuilt children are numbered from 0 again.
        val repeatTasksRepoList =
            createRepeatChildTasks(
                count = 0L,
                task = taskDbWithUpdatedData,
                completed = dto.isCompleted,
            )
        Preferences.hasLimitReachedTasks.doItWithPremiumCheck {
            database.taskRepository.updateTaskWithRepeats(
                task = taskDbWithUpdatedData,
                repeatTasks = repeatTasksRepoList,
                count = 0L,
            )
        }
    }

    override suspend fun deleteTask(dto: Task) {
        // Children are built from the task's completion state before it is reset. The first child
        // keeps the old state, while the stored task itself becomes incomplete.
        val repeatTasks = createRepeatChildTasks(0L, dto.isCompleted, dto)
        dto.isCompleted = false
        dto.completedTime = null
        Preferences.hasLimitReachedTasks.doItWithPremiumCheck {
            database.taskRepository.insertTaskWithRepeats(
                task = dto,
                repeatTasks = repeatTasks,
            )
        }
    }

    /**
     * Builds the repeat children of [task] from its start date up to a horizon that depends on the
     * repeat type; the first child takes the given completion state.
     */
    fun createRepeatChildTasks(
        count: Long,
        completed: Boolean,
        task: Task,
    ): List<RepeatChildTask> {
        // Without a repeat type, start date and end date there is nothing to repeat. An empty list
        // lets callers store the task with no children.
        return if (task.repeatType == null || task.startDate == null || task.endDate == null) {
            emptyList()
        } else {
            val repeatTaskList: MutableList<RepeatChildTask> = mutableListOf()
            // The horizon is measured from the normalized start date: 2 years for daily, 10 for
            // weekly, 20 for monthly and 40 for yearly. Any other repeat type adds nothing, so the
            // horizon is the start date itself and no children are built.
            val maxDateToCreateTasks =
                Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    .apply {
                        timeInMillis = task.startDate!!
                        normalize()
                        when (task.repeatType) {
                            1 -> add(Calendar.YEAR, 2)
                            2 -> add(Calendar.YEAR, 10)
                            3 -> add(Calendar.YEAR, 20)
                            4 -> add(Calendar.YEAR, 40)
                        }
                    }.timeInMillis
            // This writes to the caller's Task. Callers build the Task, call this, and only then
            // store it, so the stored task carries the value set here and at the end of the loop.
            task.shouldCreateChildDate = maxDateToCreateTasks
            var startDateTemp = task.startDate
            var endDateTemp = task.endDate
            var startTime = task.startTime
            var endTime = task.endTime
            Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                timeInMillis = task.startDate!!
                normalize()
                var createdTask = 0L
                var diff: Long
                if (task.repeatType in 1..4) {
                    // Because apply is inline, this return and the one in the else branch leave
                    // createRepeatChildTasks itself, not just the lambda.
                    if (task.shouldCreateChildDate == null) return emptyList()
                    // Each pass first records the current calendar time, then steps it one period
                    // forward. The loop test runs before the step, so the horizon itself still
                    // gets a child. A yearly task covering 40 years therefore gets 41 children,
                    // from start+0y to start+40y.
                    while (timeInMillis <= task.shouldCreateChildDate!!) {
                        val prev = timeInMillis
                        when (task.repeatType) {
                            1 -> add(Calendar.DAY_OF_YEAR, 1)
                            2 -> add(Calendar.WEEK_OF_YEAR, 1)
                            3 -> add(Calendar.MONTH, 1)
                            4 -> add(Calendar.YEAR, 1)
                            else -> {
                                return repeatTaskList
                            }
                        }
                        // diff is the real length of this period in UTC. It is always 86400000 for
                        // daily and 604800000 for weekly. For monthly it is 28 to 31 days, so
                        // child dates follow calendar months instead of a fixed offset.
                        diff = timeInMillis - prev
                        // The first child uses the task's own startDate, endDate, startTime and
                        // endTime. Each later child is shifted by the sum of the previous diffs.
                        // Null times stay null.
                        val repeatTask =
                            RepeatChildTask(
                                "${UUID.randomUUID()}-${UUID.randomUUID()}",
                                task.name,
                                false,
                                null,
                                task.createdTime,
                                task.steps,
                                task.repeatType,
                                task.favorite,
                                task.parentId,
                                task.priority,
                                startDateTemp,
                                endDateTemp,
                                startTime,
                                endTime,
                                task.timezoneId,
                                task.note,
                                task.shouldCreateChildDate,
                                task.id,
                                count + createdTask,
                            )
                        createdTask++
                        startDateTemp = startDateTemp?.plus(diff)
                        endDateTemp = endDateTemp?.plus(diff)
                        startTime = startTime?.plus(diff)
                        endTime = endTime?.plus(diff)
                        repeatTaskList.add(repeatTask)
                    }
                    // After the loop this is the start date the next, not yet created child would
                    // have. That is one period past the last child, and every child carries the
                    // same value.
                    task.shouldCreateChildDate = startDateTemp
                    repeatTaskList.forEach {
                        it.shouldCreateChildDate = task.shouldCreateChildDate
                    }
                }
            }
            // Only the first child takes the requested completion state. All later children are
            // created incomplete, with no completed time.
            if (repeatTaskList.isNotEmpty()) {
                repeatTaskList.first().isCompleted = completed
                repeatTaskList.first().completedTime = if (completed) System.currentTimeMillis() else null
            }
            repeatTaskList
        }
    }

    override suspend fun upsertTask(dto: TaskDto) {
        val currentTaskDb = database.taskRepository.getTaskById(dto.id) ?: return
        database.taskRepository.getRepeatChildById(dto.repeatChild?.id ?: return) ?: return
        val updatedTask = dto.parseToRepeatChildCustom()
        updatedTask.isCompleted = dto.isCompleted
        updatedTask.completedTime = if (dto.isCompleted) System.currentTimeMillis() else null
        updatedTask.parentId = dto.parentId
        updatedTask.priority = dto.priority
        updatedTask.favorite = dto.favorite
        Preferences.hasLimitReachedTasks.doItWithPremiumCheck {
            database.taskRepository.updateTask(
                parentId = dto.parentId,
                priority = dto.priority,
                favorite = dto.favorite,
                task = currentTaskDb,
                repeatChild = updatedTask,
            )
        }
    }

    override suspend fun restoreTask(dto: TaskDto) {
        val currentTaskDb = database.taskRepository.getTaskById(dto.id) ?: return
        val repeatChildDb = database.taskRepository.getRepeatChildById(dto.repeatChild?.id ?: return) ?: return
        val taskDbWithUpdatedData =
            Task(
                currentTaskDb.id,
                dto.name,
                currentTaskDb.isCompleted,
                currentTaskDb.completedTime,
                currentTaskDb.createdTime,
                dto.steps,
                dto.repeatType,
                dto.favorite,
                dto.parentId,
                dto.priority,
                dto.startDate,
                dto.endDate,
                dto.startTime,
                dto.endTime,
                dto.timezoneId,
                dto.note,
                null,
            )
        // Unlike saveTaskDto, the repeat type comes from the dto, so restoring can change how the
        // task repeats. The numbering continues from the stored count.
        val repeatTasksRepoList =
            createRepeatChildTasks(
                count = repeatChildDb.count,
                task = taskDbWithUpdatedData,
                completed = dto.isCompleted,
            )
        Preferences.hasLimitReachedTasks.doItWithPremiumCheck {
            database.taskRepository.updateTaskWithRepeats(
                task = taskDbWithUpdatedData,
                repeatTasks = repeatTasksRepoList,
                count = repeatChildDb.count,
            )
        }
    }

    override fun observeTasksByStatus(
        status: Int?,
        positionId: String,
    ): Flow<List<Any>> =
        channelFlow {
            var listOfFolders: MutableList<Any> = mutableListOf()
            database.folderDao.observeFolders().collect { folders ->
                listOfFolders = mutableListOf()
                for (i in folders) {
                    val result = mutableListOf<Any>()
                    // null shows every folder's tasks, 3 shows only deleted folders and 0 only
                    // non-deleted ones. Projects below are added whatever the folder's state.
                    if (status == null || (status == 3 && i.deleted) || (status == 0 && !i.deleted)) {
                        if (status == 4)
                            result.addAll(database.taskRepository.getTaskListForFolderCompleted(i.id, true).parseToTask())
                        else {
                            database.taskRepository
                                .getTaskListForFolder(
                                    folderId = i.id,
                                    completion = status?.let { false },
                                    archived = status?.let { status == 3 },
                                ).parseToTask()
                                .let { newList -> result.addAll(newList) }
                        }
                    }
                    database.taskRepository
                        .getProjectListForFolder(
                            i.id,
                            completion = status?.let { false },
                            archived = status?.let { status == 3 },
                        ).parseToProject()
                        .let { newList ->
                            if (status == 4) result.addAll(newList.filter { it.completed })
                            else result.addAll(newList)
                        }
                    // A folder is emitted only when it has at least one item. It is followed
                    // directly by its items in one flat list.
                    if (result.isNotEmpty()) {
                        listOfFolders.add(i)
                        if (positionId.isNotEmpty()) {
                            val listWithPosition = mutableListOf<Any>()
                            // The stored order for positionId is used for every folder. Without
                            // one, the folder's own childIds give the order.
                            val listOfIds = database.positionDao.getPosition(positionId)?.listOfId ?: i.childIds
                            listOfIds.map { id ->
                                result.firstOrNull { b ->
                                    when (b) {
                                        is TaskDto -> b.id == id
                                        is ProjectDto -> b.id == id
                                        else -> false
                                    }
                                }?.let { item ->
                                    listWithPosition.add(item)
                                    // Removing the matched item keeps it from being added twice
                                    // when the leftovers are appended.
                                    result.remove(item)
                                }
                            }
                            // Items not named in the order list go after the ordered ones, in
                            // their query order.
                            listWithPosition.addAll(result)
                            listOfFolders.addAll(listWithPosition)
                        } else {
                            listOfFolders.addAll(result)
                        }
                    }
                }
                send(listOfFolders)
            }
        }.buffer(1, BufferOverflow.DROP_OLDEST)

    override suspend fun reorderTasks(
        folderId: List<String>,
        taskList: List<String>,
    ) {
        // Each step feeds the next: the folder subtree, then its projects plus the given ones,
        // then their tasks, then those tasks' repeat children.
        val allFolderIds = getChildFolders(folderId)
        val allProjectIds = getChildProjects(allFolderIds) + taskList
        val allTasksIds = getChildTasks(allProjectIds)
        val allRepeatTasksIds = getChildRepeatTasks(allTasksIds)

        database.projectRepository.syncTaskLists(allFolderIds, allProjectIds, allTasksIds, allRepeatTasksIds)
    }

    override suspend fun moveTasks(
        dtoList: List<String>,
        desFolderId: String,
    ) {
        database.taskRepository.moveTasks(dtoList, desFolderId)
    }

    override suspend fun moveTasksToFolder(
        ids: List<String>,
        folderId: String,
        completed: Boolean,
    ) {
        // The position is keyed by folderId and starts empty when none is stored. The new ids
        // replace the whole stored order.
        val position = database.positionDao.getPosition(folderId) ?: Position(folderId, emptyList(), completed)
        position.listOfId = ids
        position.id = completed
        database.positionDao.upsertPosition(position)
    }

    override suspend fun toggleTaskCompleted(id: String) {
        database.taskRepository.getTaskById(id)?.let { task ->
            task.isCompleted = !task.isCompleted
            // The completed time is set to now on completion and cleared when the task is marked
            // incomplete again.
            task.completedTime = if (task.isCompleted) System.currentTimeMillis() else null
            database.taskRepository.upsertTask(task)
        }
    }

    override suspend fun insertTasks(dto: List<TaskDto>, resetDbIds: Boolean) {
        database.taskRepository.syncTasks(dto, resetDbIds)
    }

    override fun observeFolder(folderId: String): Flow<FolderDto> = channelFlow {
        launch(block = GetFolderByIdSuspend(this@FolderRepositoryImpl, folderId, this))
    }.buffer(1, BufferOverflow.DROP_OLDEST)

    override suspend fun insertFolderWithLinks(
        folderId: List<String>,
        taskId: List<String>,
        folder: FolderDto
    ) {
        database.projectRepository.updateFolderTasks(folderId, taskId, folder)
    }

    override suspend fun clearFolder(repeatId: String) {
        database.taskRepository.getRepeatChildById(repeatId)?.let {
                task ->
            task.isCompleted = !task.isCompleted
            task.completedTime = if (task.isCompleted) System.currentTimeMillis() else null
            database.taskRepository.upsertRepeatChild(task)
        }
    }

    override suspend fun importTask(dto: TaskDto) {
        val currentTaskLocal = database.taskRepository.getTaskById(dto.id) ?: return
        database.taskRepository.getRepeatChildById(dto.repeatChild?.id ?: return) ?: return
        val taskDbWithUpdatedData =
            Task(
                currentTaskLocal.id,
                dto.name,
                currentTaskLocal.isCompleted,
                currentTaskLocal.completedTime,
                currentTaskLocal.createdTime,
                dto.steps,
                dto.repeatType,
                dto.favorite,
                dto.parentId,
                dto.priority,
                dto.startDate,
                dto.endDate,
                dto.startTime,
                dto.endTime,
                dto.timezoneId,
                dto.note,
                null,
            )
        // The repeat type comes from the dto and the children are numbered from 0.
        val repeatTasksRepoList =
            createRepeatChildTasks(
                count = 0L,
                task = taskDbWithUpdatedData,
                completed = dto.isCompleted,
            )
        Preferences.hasLimitReachedTasks.doItWithPremiumCheck {
            database.taskRepository.updateTaskWithRepeats(
                task = taskDbWithUpdatedData,
                repeatTasks = repeatTasksRepoList,
                count = 0L,
            )
        }
    }

    override suspend fun insertTaskAndClearChildren(dto: TaskDto) {
        val currentTaskDb = database.taskRepository.getTaskById(dto.id) ?: return
        val taskDbWithUpdatedData =
            Task(
                currentTaskDb.id,
                dto.name,
                currentTaskDb.isCompleted,
                currentTaskDb.completedTime,
                currentTaskDb.createdTime,
                dto.steps,
                dto.repeatType,
                dto.favorite,
                dto.parentId,
                dto.priority,
                dto.startDate,
                dto.endDate,
                dto.startTime,
                dto.endTime,
                dto.timezoneId,
                dto.note,
                null,
            )
        Preferences.hasLimitReachedTasks.doItWithPremiumCheck {
            database.taskRepository.insertTaskAndClearChildren(taskDbWithUpdatedData)
        }
    }

    private fun isSameFolder(
        old: Folder?,
        new: Folder,
    ) = old != null &&
        old.name == new.name &&
        old.note == new.note

    private fun isSameProject(
        old: Project?,
        new: Project,
    ) = old != null &&
        old.name == new.name &&
        old.startDate == new.startDate &&
        old.endDate == new.endDate &&
        old.icon == new.icon &&
        old.note == new.note

    override suspend fun setTasksArchived(ids: List<String>, completed: Boolean) {
        // The completion time is set to now when completed is true and cleared otherwise.
        database.projectRepository.updateTasksCompletion(ids, completed, if (completed) System.currentTimeMillis() else null)
    }
}
