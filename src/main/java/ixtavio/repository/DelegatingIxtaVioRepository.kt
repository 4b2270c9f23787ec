/*
 * Implements IxtaVioRepository by forwarding every call to one SyncDataSource, which is created as
 * FolderRepositoryImpl on first use. Some write methods turn their DTO into an entity with
 * parseToEntity before handing it over. Others pass the TaskDto or list unchanged, including the
 * repeat-change operations and setTasksCompleted. Observers return the data source's Flows
 * directly, except the two project-based ones, which first choose which project id to send.
 */
package ixtavio.repository

import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.domain.dto.TaskDto
import folder.repository.FolderRepositoryImpl
import folder.repository.SyncDataSource
import kotlinx.coroutines.flow.Flow
import ui.folder.adapter.HeaderItem

class DelegatingIxtaVioRepository : IxtaVioRepository {
    /**
     * This is created on the first call of any member, not at construction. Kotlin's default lazy
     * mode synchronizes, so concurrent first calls still share one instance, and every method uses
     * that instance for the lifetime of this object.
     */
    private val dao: SyncDataSource by lazy { FolderRepositoryImpl() }

    override suspend fun countFolders(): Long = dao.countFolders()

    override suspend fun countProjects(): Long = dao.countProjects()

    override suspend fun countTasks(): Long = dao.countTasks()

    /**
     * The DTO is converted to an entity here, so the data source gets the converted form. By
     * contrast, nothingChanged and the other repeat-change calls below receive the TaskDto itself.
     */
    override suspend fun insertTaskAndCreateChild(task: TaskDto) = dao.insertTaskAndCreateChild(task.parseToEntity())

    /**
     * The whole TaskDto list is passed unconverted, whereas deleteTasks and moveTasks take only
     * ids.
     */
    override suspend fun setTasksCompleted(tasks: List<TaskDto>, completed: Boolean) =
        dao.setTasksCompleted(tasks, completed)

    override suspend fun updateTask(task: TaskDto) = dao.updateTask(task.parseToEntity())

    override suspend fun nothingChanged(task: TaskDto) = dao.nothingChanged(task)

    override suspend fun allTasksChangedWithRepeatChanged(task: TaskDto) = dao.allTasksChangedWithRepeatChanged(task)

    override suspend fun insertTaskByChildDateAndClearAllChild(task: TaskDto) = dao.insertTaskByChildDateAndClearAllChild(task)

    override suspend fun insertTask(task: TaskDto) = dao.insertTask(task.parseToEntity())

    override suspend fun deleteTaskById(taskId: String) = dao.deleteTaskById(taskId)

    override suspend fun deleteTasks(taskIds: List<String>) = dao.deleteTasks(taskIds)

    override suspend fun thisTaskChanged(task: TaskDto) = dao.thisTaskChanged(task)

    override suspend fun thisAndFollowingTaskChanged(task: TaskDto) = dao.thisAndFollowingTaskChanged(task)

    /**
     * The save operations map onto the data source's insert methods, and saveFolder below does the
     * same with insertFolder.
     */
    override suspend fun saveProject(project: ProjectDto) = dao.insertProject(project.parseToEntity())

    override suspend fun toggleTaskCompleted(taskId: String) = dao.toggleTaskCompleted(taskId)

    override suspend fun saveFolder(folder: FolderDto) = dao.insertFolder(folder.parseToEntity())

    override suspend fun toggleProjectCompleted(projectId: String) = dao.toggleProjectCompleted(projectId)

    override suspend fun toggleRepeatChildCompleted(repeatChildId: String) = dao.toggleRepeatChildCompleted(repeatChildId)

    override suspend fun thisAndFollowingTaskChangedWithRepeatType(task: TaskDto) = dao.thisAndFollowingTaskChangedWithRepeatType(task)

    override suspend fun allTasksChanged(task: TaskDto) = dao.allTasksChanged(task)

    override suspend fun setProjectsCompleted(projectIds: List<String>, isCompleted: Boolean) =
        dao.setProjectsCompleted(projectIds, isCompleted)

    override suspend fun saveOrder(ids: List<String>, positionId: String, isId: Boolean) =
        dao.saveOrder(ids, positionId, isId)

    override suspend fun deleteFoldersAndProjects(folderIds: List<String>, projectIds: List<String>) =
        dao.deleteFoldersAndProjects(folderIds, projectIds)

    override suspend fun moveToFolder(folderIds: List<String>, projectIds: List<String>, folder: FolderDto?) =
        dao.moveToFolder(folderIds, projectIds, folder)

    override suspend fun moveTasks(taskIds: List<String>, projectId: String?) =
        dao.moveTasks(taskIds, projectId)

    /**
     * The Flow comes straight from the data source. Calling this already reads dao, so it may
     * trigger the lazy creation even if the Flow is never collected.
     */
    override fun observeTasksByPriority(priority: Int?, positionId: String): Flow<List<Any>> =
        dao.observeTasksByPriority(priority, positionId)

    // One-step-action projects are queried without a project id
    override fun observeProjectTasks(project: ProjectDto?, priority: Int?, positionId: String): Flow<List<Any>> {
        // A null project makes the null-checked comparison false, so it goes to the else branch,
        // where project?.id is also null. For example, a null project and a one-step project both
        // query with null, while a regular project with id p1 queries with p1.
        return if (project?.isOneStepActions == true) {
            dao.observeProjectTasks(null, priority, positionId)
        } else {
            dao.observeProjectTasks(project?.id, priority, positionId)
        }
    }

    override fun observeSubfolders(folderId: String?, positionId: String): Flow<List<Any>> =
        dao.observeSubfolders(folderId, positionId)

    // One-step-action projects are queried without a project id
    override fun observeTasksForSelectParent(project: ProjectDto?, positionId: String): Flow<List<Any>> {
        // The id is chosen the same way as in observeProjectTasks, but no priority argument is
        // passed.
        return if (project?.isOneStepActions == true) {
            dao.observeTasksForSelectParent(null, positionId)
        } else {
            dao.observeTasksForSelectParent(project?.id, positionId)
        }
    }

    /**
     * This takes an id directly, so no one-step check applies, and a null id is forwarded as it
     * is.
     */
    override fun observeProject(projectId: String?): Flow<ProjectDto?> = dao.observeProject(projectId)

    override fun observePriorityCounts(): Flow<List<HeaderItem>> = dao.observePriorityCounts()

    override fun observeFolder(folderId: String): Flow<FolderDto> = dao.observeFolder(folderId)
}
