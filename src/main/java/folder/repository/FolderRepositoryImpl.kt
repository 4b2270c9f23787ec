/*
 * Implements the folder, project and task data source on top of the app database, passing writes
 * to the folder, task, project and position DAOs and repositories. Every observe method returns a
 * flow buffered to one element with DROP_OLDEST, so a slow collector gets only the newest list.
 * Repeating tasks are expanded by createRepeatChildTasks, which the task-change methods call with
 * either the stored repeat count (numbering continues) or zero (numbering restarts) before writing
 * the parent and its children together. Deleting folders first walks the folder tree, then gathers
 * the projects, tasks and repeat children beneath it. FolderUnionFlowLambda builds the
 * folder/project list: it restarts its inner task and count collections whenever that list
 * changes, writes counts into the DTOs in place, and orders them by the saved position.
 * defaultProject and weeklyItem are single shared instances whose counts each top-level rebuild
 * overwrites.
 */
package folder.repository

import app.core.DatabaseProvider
import app.core.doItWithPremiumCheck
import com.ixnetra.ixtavio.data.local.entity.FolderUnionProject
import com.ixnetra.ixtavio.data.local.entity.Count
import com.ixnetra.ixtavio.data.local.entity.CountProject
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref
import ui.folder.adapter.HeaderItem
import ui.folder.adapter.WeeklyItem
import utils.CalendarUtils
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID

class FolderRepositoryImpl(
    internal val database: AppDatabase = DatabaseProvider.getDatabase(),
) : SyncDataSource {
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    val dayInMillis = 86400000L

    private val weekInMillis = dayInMillis * 7

    /**
     * The list comes from getTasksFlowBuilder. The one-slot DROP_OLDEST buffer replaces an
     * unconsumed list with the next one, so the collector never falls behind.
     */
    override fun observeProjectTasks(
        projectId: String?,
        priority: Int?,
        positionId: String,
    ): Flow<List<Any>> =
        getTasksFlowBuilder(this, priority, projectId, positionId).buffer(1, BufferOverflow.DROP_OLDEST)

    /**
     * A stored folder with the same name and note is updated directly. A new folder, or a stored
     * one whose name or note differs, is inserted through doItWithPremiumCheck on the folder-limit
     * flag.
     */
    override suspend fun insertFolder(folder: Folder) {
        val local = database.folderDao.getFolderById(folder.id)
        if (isSameFolder(local, folder)) {
            database.folderDao.updateFolder(folder)
        } else {
            Preferences.hasLimitReachedFolders.doItWithPremiumCheck {
                database.folderDao.insertFolder(folder)
            }
        }
    }

    /**
     * Recursive, depth first. The result starts with the given ids, and each id that exists as a
     * folder has all its descendants appended. For example, [A] where A has child B and B has
     * child C gives [A, B, C]. Ids with no stored folder are kept but not expanded.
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

    /**
     * An unknown id does nothing. Otherwise the task is removed by the id read back from the
     * store.
     */
    override suspend fun deleteTaskById(id: String) {
        val task = database.taskRepository.getTaskById(id) ?: return
        database.taskRepository.removeTask(task.id)
    }

    /**
     * Same rule as insertFolder, using isSameProject. Both branches write with updateProject, and
     * the branch for a new or changed project runs under the project-limit premium check.
     */
    override suspend fun insertProject(project: Project) {
        val local = database.projectRepository.getProject(project.id)
        if (isSameProject(local, project)) {
            database.projectRepository.updateProject(project)
        } else {
            Preferences.hasLimitReachedProjects.doItWithPremiumCheck {
                database.projectRepository.updateProject(project)
            }
        }
    }

    override suspend fun toggleProjectCompleted(id: String) {
        database.projectRepository.toggleProjectCompletion(id)
    }

    /**
     * Repeat children are found by their parent task ids so that the tasks and their children are
     * deleted in one repository call.
     */
    override suspend fun deleteTasks(ids: List<String>) {
        val taskIds = ArrayList(ids)
        val childRepeatTaskIds = ArrayList(getChildRepeatTasks(taskIds))

        database.projectRepository.deleteTasksAndRepeatChildren(taskIds, childRepeatTaskIds)
    }

    /**
     * The project for tasks outside any folder. It is appended only to the top-level list, where
     * its taskCount is reset to 0 on each rebuild and then set from any Count whose id is null. A
     * single instance is shared by all subscriptions.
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

    /**
     * The weekly priorities row of the top level; its count is kept under its position key.
     */
    val weeklyItem = WeeklyItem()

    /**
     * Copies only completion, parent, priority and favorite from the dto onto the stored repeat
     * child, then saves it with the stored task. No premium check is made, because nothing new is
     * created.
     */
    override suspend fun nothingChanged(dto: TaskDto) {
        val currentTaskDb = database.taskRepository.getTaskById(dto.id) ?: return
        // Stops quietly if the dto has no repeat child or that child is no longer stored.
        val currentRepeatChildDb = database.taskRepository.getRepeatChildById(dto.repeatChild?.id ?: return) ?: return
        currentRepeatChildDb.isCompleted = dto.isCompleted
        // The completion time is stamped with the current time when marked complete and cleared
        // otherwise.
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

    override suspend fun countFolders(): Long = database.folderDao.countFolders()

    override suspend fun countTasks(): Long = database.taskRepository.countTasks()

    override suspend fun countProjects(): Long = database.projectRepository.countProjects()

    /**
     * Returns null for a null parentId or for an id with no stored folder.
     */
    suspend fun getParentName(parentId: String?) = parentId?.let { database.folderDao.getFolderById(it)?.name }

    /**
     * Same as getParentName, but looks the name up among projects.
     */
    suspend fun getTaskParentName(parentId: String?) = parentId?.let { database.projectRepository.getProject(it)?.name }

    override fun observeTasksForSelectParent(
        projectId: String?,
        positionId: String,
    ): Flow<List<Any>> = getTasksForSelectParentFlow(this, projectId, positionId).buffer(1, BufferOverflow.DROP_OLDEST)

    override fun observeSubfolders(
        folderId: String?,
        positionId: String,
    ): Flow<List<Any>> = channelFlow {
        // folderId is passed as both the status and the folder argument of getProjects, so the top
        // level (null) observes every entry, and any other value observes the entries for that id.
        FolderUnionFlowLambda(this, positionId, this@FolderRepositoryImpl, getProjects(folderId, folderId), folderId)(this)
    }.buffer(1, BufferOverflow.DROP_OLDEST)

    override fun observeProject(id: String?): Flow<ProjectDto?> = channelFlow {
        launchProjectById(id, this@FolderRepositoryImpl)
        }.buffer(1, BufferOverflow.DROP_OLDEST)

    /**
     * The counts are collected in a child coroutine of the channelFlow, so the collection ends
     * when the flow's collector stops.
     */
    override fun observePriorityCounts(): Flow<List<HeaderItem>> {
        return channelFlow {
            launch { collectPriorityCounts(this@FolderRepositoryImpl, this@channelFlow) }
        }.buffer(1, BufferOverflow.DROP_OLDEST)
    }

    override suspend fun updateTask(dto: Task) {
        database.taskRepository.upsertTask(dto)
    }

    /**
     * Unlike updateTask, this upsert runs under the task-limit premium check.
     */
    override suspend fun insertTask(dto: Task) {
        Preferences.hasLimitReachedTasks.doItWithPremiumCheck {
            database.taskRepository.upsertTask(dto)
        }
    }

    /**
     * Keeps the stored repeat type, completion and created time, and takes the editable fields
     * from the dto. The shouldCreateChildDate argument is null, so createRepeatChildTasks sets it
     * afresh.
     */
    override suspend fun thisAndFollowingTaskChanged(dto: TaskDto) {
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
        // Numbering of the new children continues from the edited child's count. With count 5, the
        // children get counts 5, 6, 7 and so on.
        val repeatTasksRepoList =
            createRepeatChildTasks(
                count = repeatChild.count,
                task = taskDbWithUpdatedData,
                completed = dto.isCompleted,
            )
        // The same count is passed to updateTaskWithRepeats together with the regenerated
        // children.
        Preferences.hasLimitReachedTasks.doItWithPremiumCheck {
            database.taskRepository.updateTaskWithRepeats(
                task = taskDbWithUpdatedData,
                repeatTasks = repeatTasksRepoList,
                count = repeatChild.count,
            )
        }
    }

    /**
     * Same as thisAndFollowingTaskChanged, but regenerates the whole series from count 0.
     */
    override suspend fun allTasksChanged(dto: TaskDto) {
        val taskDb = database.taskRepository.getTaskById(dto.id) ?: return
        // The repeat child is fetched only to confirm that it exists; the method stops if it does
        // not.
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
        // A count of 0 restarts the numbering, so the first child gets count 0.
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

    /**
     * The children are built before the completion fields are cleared. The dto's completion state
     * therefore goes to the first child while the parent is stored as not completed.
     * createRepeatChildTasks also sets dto.shouldCreateChildDate before the insert.
     */
    override suspend fun insertTaskAndCreateChild(dto: Task) {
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
        // A task with no repeat type or with a missing start or end date has no children. The task
        // is left untouched in that case.
        return if (task.repeatType == null || task.startDate == null || task.endDate == null) {
            emptyList()
        } else {
            val repeatTaskList: MutableList<RepeatChildTask> = mutableListOf()
            // The horizon is the start day at midnight UTC, moved forward 2, 10, 20 or 40 years
            // for repeat types 1 to 4. Any other repeat type leaves the horizon at the start day,
            // and no children are made.
            val maxDateToCreateTasks =
                Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    .apply {
                        timeInMillis = task.startDate!!
                        CalendarUtils.resetTime(this)
                        when (task.repeatType) {
                            1 -> add(Calendar.YEAR, 2)
                            2 -> add(Calendar.YEAR, 10)
                            3 -> add(Calendar.YEAR, 20)
                            4 -> add(Calendar.YEAR, 40)
                        }
                    }.timeInMillis
            // The horizon is written onto the task itself; the caller's Task object is changed.
            task.shouldCreateChildDate = maxDateToCreateTasks
            var startDateTemp = task.startDate
            var endDateTemp = task.endDate
            var startTime = task.startTime
            var endTime = task.endTime
            // A separate UTC calendar walks from the start day at midnight, one repeat step at a
            // time. The `return` statements inside this inline apply return from
            // createRepeatChildTasks itself.
            Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                timeInMillis = task.startDate!!
                CalendarUtils.resetTime(this)
                var createdTask = 0L
                var diff: Long
                if (task.repeatType in 1..4) {
                    if (task.shouldCreateChildDate == null) return emptyList()
                    // Each pass adds one child, so the loop runs once for each calendar value from
                    // the start day up to and including the horizon. With a daily repeat and a
                    // horizon 730 days after the start, the calendar takes values D through D+730,
                    // which makes 731 children.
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
                        // diff is the calendar length of this step, measured in UTC. It is one day
                        // for daily repeats; for monthly repeats it is 28 to 31 days, depending on
                        // the month stepped over.
                        diff = timeInMillis - prev
                        // The child gets the current temp dates, so the first child keeps the
                        // task's own start, end and times, and each later child is shifted by the
                        // sum of the earlier diffs. The id joins two random UUIDs with a dash.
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
                        // Yields the counts count+0, count+1 and so on in creation order.
                        createdTask++
                        startDateTemp = startDateTemp?.plus(diff)
                        endDateTemp = endDateTemp?.plus(diff)
                        startTime = startTime?.plus(diff)
                        endTime = endTime?.plus(diff)
                        repeatTaskList.add(repeatTask)
                    }
                    // After the loop, startDateTemp holds the start of the first child that was
                    // not created. The task and every child record this value as the point from
                    // which more children would be made.
                    task.shouldCreateChildDate = startDateTemp
                    repeatTaskList.forEach {
                        it.shouldCreateChildDate = task.shouldCreateChildDate
                    }
                }
            }
            // Only the first child takes the given completion state; all the later children stay
            // incomplete.
            if (repeatTaskList.isNotEmpty()) {
                repeatTaskList.first().isCompleted = completed
                repeatTaskList.first().completedTime = if (completed) System.currentTimeMillis() else null
            }
            repeatTaskList
        }
    }

    /**
     * Replaces the edited repeat child with one built from the dto by parseToRepeatChildCustom.
     * The parent task is passed unchanged, along with the dto's parent, priority and favorite.
     */
    override suspend fun thisTaskChanged(dto: TaskDto) {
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

    override suspend fun thisAndFollowingTaskChangedWithRepeatType(dto: TaskDto) {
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
        // Unlike thisAndFollowingTaskChanged, the repeat type comes from the dto, so this can change
        // how the task repeats. The numbering continues from the stored count.
        val repeatTasksRepoList =
            createRepeatChildTasks(
                count = repeatChildDb.count,
                task = taskDbWithUpdatedData,
                completed = dto.isCompleted,
            )
        // The regenerated children and the stored count are written under the task-limit premium
        // check.
        Preferences.hasLimitReachedTasks.doItWithPremiumCheck {
            database.taskRepository.updateTaskWithRepeats(
                task = taskDbWithUpdatedData,
                repeatTasks = repeatTasksRepoList,
                count = repeatChildDb.count,
            )
        }
    }

    override fun observeTasksByPriority(
        priority: Int?,
        positionId: String,
    ): Flow<List<Any>> =
        channelFlow {
            // Each emitted folder list is handled by FoldersCollector. The Ref.ObjectRef is
            // created once per subscription, so the same holder is shared across all emissions of
            // that subscription.
            database.folderDao.observeFolders().collect(FoldersCollector(Ref.ObjectRef(), this@FolderRepositoryImpl, priority, this, positionId))
        }.buffer(1, BufferOverflow.DROP_OLDEST)

    override suspend fun deleteFoldersAndProjects(
        folderIds: List<String>,
        projectIds: List<String>,
    ) {
        val allFolderIds = getChildFolders(folderIds)
        // Each step uses the ids from the step before it. Projects inside the deleted folders are
        // joined with the given projectIds, then the tasks of all those projects are gathered,
        // then the repeat children of those tasks.
        val allProjectIds = getChildProjects(allFolderIds) + projectIds
        val allTasksIds = getChildTasks(allProjectIds)
        val allRepeatTasksIds = getChildRepeatTasks(allTasksIds)

        // All four id lists go to the repository in a single call.
        database.projectRepository.deleteFoldersAndContents(allFolderIds, allProjectIds, allTasksIds, allRepeatTasksIds)
    }

    override suspend fun moveTasks(
        taskIds: List<String>,
        projectId: String?,
    ) {
        database.taskRepository.moveTasks(taskIds, projectId)
    }

    override suspend fun saveOrder(
        ids: List<String>,
        positionId: String,
        isId: Boolean,
    ) {
        // The position is keyed by positionId and starts empty when none is stored. The new ids
        // replace the whole stored order.
        val position = database.positionDao.getById(positionId) ?: Position(positionId, emptyList(), isId)
        position.listOfId = ids
        position.isId = isId
        database.positionDao.insert(position)
    }

    /**
     * An unknown id does nothing. Otherwise the completion flag is flipped, the completion time is
     * stamped when the task becomes complete and cleared when it is reopened, and the task is
     * saved.
     */
    override suspend fun toggleTaskCompleted(id: String) {
        database.taskRepository.getTaskById(id)?.let { task ->
            task.isCompleted = !task.isCompleted
            task.completedTime = if (task.isCompleted) System.currentTimeMillis() else null
            database.taskRepository.upsertTask(task)
        }
    }

    override suspend fun setTasksCompleted(tasks: List<TaskDto>, completed: Boolean) {
        database.taskRepository.updateCompletion(tasks, completed)
    }

    override fun observeFolder(folderId: String): Flow<FolderDto> = channelFlow {
        // The folder is produced by getFolderByIdSuspend in a child coroutine that sends into this
        // channelFlow.
        launch { getFolderByIdSuspend(folderId, this@channelFlow) }
    }.buffer(1, BufferOverflow.DROP_OLDEST)

    override suspend fun moveToFolder(
        folderIds: List<String>,
        projectIds: List<String>,
        folder: FolderDto?
    ) {
        database.projectRepository.moveToFolder(folderIds, projectIds, folder)
    }

    /**
     * Same toggle as toggleTaskCompleted, but applied to a single repeat child.
     */
    override suspend fun toggleRepeatChildCompleted(repeatChildId: String) {
        database.taskRepository.getRepeatChildById(repeatChildId)?.let {
                task ->
            task.isCompleted = !task.isCompleted
            task.completedTime = if (task.isCompleted) System.currentTimeMillis() else null
            database.taskRepository.upsertRepeatChild(task)
        }
    }

    /**
     * Like allTasksChanged, but also takes the repeat type from the dto. The whole series is
     * regenerated from count 0 under the new repeat rule.
     */
    override suspend fun allTasksChangedWithRepeatChanged(dto: TaskDto) {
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

    /**
     * Builds the parent task from the dto while keeping the stored completion and created time,
     * then inserts it under the task-limit premium check. No repeat children are built here.
     */
    override suspend fun insertTaskByChildDateAndClearAllChild(dto: TaskDto) {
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
            database.taskRepository.insertTask(taskDbWithUpdatedData)
        }
    }

    /**
     * A null old folder never counts as the same. Only the name and note are compared.
     */
    private fun isSameFolder(
        old: Folder?,
        new: Folder,
    ) = old != null &&
        old.name == new.name &&
        old.note == new.note

    /**
     * A null old project never counts as the same. The name, start and end dates, icon and note
     * are compared.
     */
    private fun isSameProject(
        old: Project?,
        new: Project,
    ) = old != null &&
        old.name == new.name &&
        old.startDate == new.startDate &&
        old.endDate == new.endDate &&
        old.icon == new.icon &&
        old.note == new.note

    override suspend fun setProjectsCompleted(ids: List<String>, completed: Boolean) {
        // The completion time is stamped with the current time when completing and is null when
        // reopening.
        database.projectRepository.updateProjectsCompletion(ids, completed, if (completed) System.currentTimeMillis() else null)
    }

    /**
     * A null status observes every folder/project entry; otherwise observeProjects(status) filters
     * the entries. Each list from the DAO is forwarded unchanged by a child coroutine of the
     * channelFlow.
     */
    fun getProjects(status: String?, folderId: String?): Flow<List<FolderUnionProject>> = channelFlow {
        val projectFlow: Flow<List<FolderUnionProject>> =
            if (status == null) database.folderDao.observeAll()
            else database.folderDao.observeProjects(status)
        launch {
            projectFlow.collect { projects ->
                send(projects)
            }
        }
    }

    /**
     * Builds the emitted list for observeSubfolders from three nested collections: the
     * folder/project entries, then the tasks of the listed projects, then the merged count flows.
     * Each inner collection is cancelled and restarted when the one above it emits.
     */
    private class FolderUnionFlowLambda(
        private val producer: ProducerScope<List<Any>>,
        private val positionKey: String,
        private val repository: FolderRepositoryImpl,
        private val folderUnionFlow: Flow<List<FolderUnionProject>>,
        private val folderId: String? = null,
    ) {

        /**
         * scope is the channelFlow that owns producer. The tasks job is launched in it, so the job
         * ends when that flow is closed.
         */
        suspend operator fun invoke(scope: CoroutineScope) {
            var tasksJob: Job? = null
            // Every new folder/project list cancels the running tasks collection, together with
            // its count collection, before starting a new one. Stale ids are therefore never
            // counted.
            folderUnionFlow.collect { folderUnions ->
                tasksJob?.cancel()

                // Only type 2 entries are project ids, and only those are used to pick which tasks
                // to observe.
                val projectIds = mutableListOf<String>()

                folderUnions.forEach { folder: FolderUnionProject ->
                    if (folder.type == 2) projectIds.add(folder.id)
                }

                // At the top level, tasks of the listed projects are observed through
                // observeTasksOfProjects; inside a folder, observeTasksOfProjectsInFolder is used.
                val tasksFlow = when (folderId) {
                    null -> repository.database.folderDao.observeTasksOfProjects(projectIds)
                    else -> repository.database.folderDao.observeTasksOfProjectsInFolder(projectIds)
                }

                tasksJob = scope.launch {
                    var countJob: Job? = null
                    // The emitted task list itself is not read. Each emission only triggers a
                    // rebuild of the items and a fresh count query.
                    tasksFlow.collect {
                        countJob?.cancel()

                        // The items are built anew on each tasks emission, and the count
                        // collection then updates these same DTO objects in place.
                        val items = ArrayList<Any>()
                        val folderIds = mutableListOf<String>()
                        // Filled afresh on each pass, like folderIds, so the ids do not pile up.
                        val projectIds = mutableListOf<String>()

                        folderUnions.forEach { folder ->
                            if (folder.type == 1) {
                                // A parent folder name is looked up for every entry on every
                                // rebuild. It is null when the entry has no parent folder.
                                val parent = repository.getParentName(folder.parentId)
                                items.add(folder.parseToFolderDto(parent))
                                folderIds.add(folder.id)
                            }
                            if (folder.type == 2) {
                                val parent = repository.getParentName(folder.parentId)
                                items.add(folder.parseToProjectDto(parent))
                                projectIds.add(folder.id)
                            }
                        }
                        // Only the top level shows the default project and the weekly row. The
                        // default project's count is reset here before the counts arrive.
                        if (folderId == null) {
                            repository.defaultProject.taskCount = 0L
                            items.add(repository.defaultProject)
                            items.add(repository.weeklyItem)
                        }
                        // At the top level, two extra sources are merged in: the count of tasks
                        // outside folders and the weekly favorite count under WEEKLY_KEY. Inside a
                        // folder, only the subfolder, project and per-project task counts are
                        // merged.
                        val countsFlow = when (folderId) {
                            null -> flowOf(
                                repository.database.folderDao.observeSubfolderCounts(folderIds),
                                repository.database.folderDao.observeFolderProjectCounts(folderIds),
                                repository.database.folderDao.observeProjectTaskCounts(projectIds),
                                repository.database.folderDao.observeUnfolderedTasks(),
                                repository.database.folderDao.observeFavoriteTaskCount(WEEKLY_KEY)
                            )
                            else -> flowOf(
                                repository.database.folderDao.observeSubfolderCounts(folderIds),
                                repository.database.folderDao.observeFolderProjectCounts(folderIds),
                                repository.database.folderDao.observeProjectTaskCounts(projectIds),
                            )
                        }
                        // countJob is launched in the tasks job's scope, so cancelling the tasks
                        // job also cancels it. flattenMerge collects all count sources at once,
                        // and any of them can trigger a resend.
                        countJob = launch {
                            countsFlow.flattenMerge().collect { counts ->
                                counts.forEach {
                                    // The weekly row's count is kept on the shared weeklyItem, so
                                    // it persists after this collection ends.
                                    if (it is Count && it.id == WEEKLY_KEY) repository.weeklyItem.taskCount = it.count
                                    if (it is Count) {
                                        // A Count whose id matches a folder sets that folder's
                                        // folderCount.
                                        val folderDto = items.firstOrNull { item ->
                                            item is FolderDto && item.id == it.id
                                        } as FolderDto?
                                        folderDto?.folderCount = it.count
                                        // A Count with a null id is matched to the default
                                        // project's id, so the count of tasks outside folders
                                        // lands on defaultProject.
                                        val projectDto = items.firstOrNull { item ->
                                            item is ProjectDto && item.id == (it.id ?: repository.defaultProject.id)
                                        }
                                        if (projectDto is ProjectDto) projectDto.taskCount = it.count
                                    }
                                    // CountProject values set projectCount on the folder with the
                                    // same id.
                                    if (it is CountProject) {
                                        val folderDto = items.firstOrNull { item ->
                                            item is FolderDto && item.id == it.id
                                        } as FolderDto?
                                        folderDto?.projectCount = it.count
                                    }
                                }
                                // The saved order is read again on each count emission, so a later
                                // saveOrder takes effect on the next emission.
                                val position = repository.database.positionDao.getById(
                                    positionKey
                                )
                                // For example, items [A, B, default, weekly] with a saved order
                                // [B, X, A] give [B, A, default, weekly]. X matches nothing and is
                                // skipped, and the weekly row is never matched, so it always stays
                                // in the tail.
                                val result = mutableListOf<Any>()
                                val temp: MutableList<Any> = ArrayList<Any>(items)
                                // Items listed in the saved position come first, the rest keep their order.
                                position?.listOfId?.forEach { listOfId ->
                                    val match = temp.firstOrNull {
                                        when (it) {
                                            is FolderDto -> listOfId == it.id
                                            is ProjectDto -> listOfId == it.id
                                            else -> false
                                        }
                                    }
                                    if (match != null) {
                                        result.add(match)
                                        // Removing the match from temp stops an item from being
                                        // placed twice when its id appears twice in the saved
                                        // order.
                                        temp.remove(match)
                                    }
                                }
                                result.addAll(temp)

                                // Once the producer is closed, this emission is dropped instead of
                                // being sent; the collection of later counts goes on until it is
                                // cancelled.
                                if (!producer.isActive) return@collect
                                producer.send(result)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /** The key of the weekly priorities list, for its stored order and its count. */
        const val WEEKLY_KEY = "weekly_projects"
    }
}
