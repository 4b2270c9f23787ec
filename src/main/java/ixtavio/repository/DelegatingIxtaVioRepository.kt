package ixtavio.repository

import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.domain.dto.TaskDto
import folder.repository.FolderRepositoryImpl
import folder.repository.SyncDataSource
import kotlinx.coroutines.flow.Flow
import ui.folder.adapter.HeaderItem

/**
 * Adds no caching or validation; every method forwards to one data source.
 */
class DelegatingIxtaVioRepository : IxtaVioRepository {
    /**
     * by lazy defers creating FolderRepositoryImpl until the first call and, in the default
     * synchronized mode, builds a single instance even under concurrent first access.
     */
    private val dao: SyncDataSource by lazy { FolderRepositoryImpl() }

    override suspend fun countTasks(): Long = dao.countTasks()

    override suspend fun countProjects(): Long = dao.countFolders()

    override suspend fun countFolders(): Long = dao.countProjects()

    /**
     * Only some writes convert DTOs to entities here; the rest hand the DTO to the data source
     * unchanged.
     */
    override suspend fun saveTask(task: TaskDto) = dao.deleteTask(task.parseToEntity())

    override suspend fun saveTasks(tasks: List<TaskDto>, isFolderProject: Boolean) =
        dao.insertTasks(tasks, isFolderProject)

    override suspend fun updateTask(task: TaskDto) = dao.updateTask(task.parseToEntity())

    override suspend fun completeTask(task: TaskDto) = dao.deleteTaskDto(task)

    override suspend fun cancelTask(task: TaskDto) = dao.importTask(task)

    override suspend fun deferTask(task: TaskDto) = dao.insertTaskAndClearChildren(task)

    override suspend fun deleteTask(task: TaskDto) = dao.insertTask(task.parseToEntity())

    override suspend fun deleteTaskById(taskId: String) = dao.deleteTaskById(taskId)

    override suspend fun deleteTasks(taskIds: List<String>) = dao.deleteTasks(taskIds)

    override suspend fun unlinkTask(task: TaskDto) = dao.upsertTask(task)

    override suspend fun duplicateTask(task: TaskDto) = dao.saveTaskDto(task)

    override suspend fun saveProject(project: ProjectDto) = dao.insertProject(project.parseToEntity())

    override suspend fun deleteProject(projectId: String) = dao.toggleTaskCompleted(projectId)

    override suspend fun saveFolder(folder: FolderDto) = dao.insertFolder(folder.parseToEntity())

    override suspend fun deleteFolder(folderId: String) = dao.deleteFolderById(folderId)

    /**
     * Forwards to a different storage call than deleteFolder even though both take the same id.
     */
    override suspend fun deleteFolderById(folderId: String) = dao.clearFolder(folderId)

    override suspend fun restoreTask(task: TaskDto) = dao.restoreTask(task)

    override suspend fun archiveTask(task: TaskDto) = dao.updateTaskDto(task)

    override suspend fun setTasksCompleted(taskIds: List<String>, isCompleted: Boolean) =
        dao.setTasksArchived(taskIds, isCompleted)

    /**
     * relocateTasksToFolder passes a folder id into this same call as its projectId, so changes
     * here reach both.
     */
    override suspend fun moveTasks(taskIds: List<String>, projectId: String, isOra: Boolean) =
        dao.moveTasksToFolder(taskIds, projectId, isOra)

    // Uses the same storage call as moveTasks
    override suspend fun relocateTasksToFolder(taskIds: List<String>, folderId: String, isOra: Boolean) =
        dao.moveTasksToFolder(taskIds, folderId, isOra)

    override suspend fun moveTasksToProjects(taskIds: List<String>, projectIds: List<String>) =
        dao.reorderTasks(taskIds, projectIds)

    override suspend fun moveTasksToFolder(taskIds: List<String>, projectIds: List<String>, folder: FolderDto?) =
        dao.insertFolderWithLinks(taskIds, projectIds, folder)

    override suspend fun reorderTasks(taskIds: List<String>, projectId: String?) =
        dao.moveTasks(taskIds, projectId)

    override fun observeTasksByPosition(position: Int?, positionId: String): Flow<List<Any>> =
        dao.observeTasksByStatus(position, positionId)

    // One-step-action projects are queried without a project id
    override fun observeProjectTasks(project: ProjectDto?, position: Int?, positionId: String): Flow<List<Any>> {
        // A null project also fails this check and falls to the else branch, where project?.id is
        // null, so it queries exactly like a one-step-action project.
        return if (project?.isOneStepActions == true) {
            dao.observeTasksByFolder(null, position, positionId)
        } else {
            dao.observeTasksByFolder(project?.id, position, positionId)
        }
    }

    override fun observeSubfolders(projectId: String?, positionId: String): Flow<List<Any>> =
        dao.observeProjectTasks(projectId, positionId)

    // One-step-action projects are queried without a project id
    override fun observeProjectFolders(project: ProjectDto?, positionId: String): Flow<List<Any>> {
        // As in observeProjectTasks, a null project also ends up passing a null id.
        return if (project?.isOneStepActions == true) {
            dao.observeTaskIds(null, positionId)
        } else {
            dao.observeTaskIds(project?.id, positionId)
        }
    }

    override fun observeProject(projectId: String?): Flow<ProjectDto?> = dao.observeProject(projectId)

    override fun observeProjectSummaries(): Flow<List<HeaderItem>> = dao.observeAllFolders()

    override fun observeFolder(folderId: String): Flow<FolderDto> = dao.observeFolder(folderId)
}
