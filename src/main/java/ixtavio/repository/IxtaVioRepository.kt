package ixtavio.repository

import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.domain.dto.TaskDto
import kotlinx.coroutines.flow.Flow
import ui.folder.adapter.HeaderItem

/**
 * Storage contract for tasks, projects and folders. Write and count operations suspend; observe
 * methods do not, and instead return a Flow to collect.
 */
interface IxtaVioRepository {
    suspend fun countTasks(): Long
    suspend fun countProjects(): Long
    suspend fun countFolders(): Long
    suspend fun saveTask(task: TaskDto)
    suspend fun saveTasks(tasks: List<TaskDto>, isFolderProject: Boolean)
    suspend fun updateTask(task: TaskDto)
    suspend fun completeTask(task: TaskDto)
    suspend fun cancelTask(task: TaskDto)
    suspend fun deferTask(task: TaskDto)
    suspend fun deleteTask(task: TaskDto)
    suspend fun deleteTaskById(taskId: String)
    suspend fun deleteTasks(taskIds: List<String>)
    suspend fun unlinkTask(task: TaskDto)
    suspend fun duplicateTask(task: TaskDto)
    suspend fun saveProject(project: ProjectDto)
    suspend fun deleteProject(projectId: String)
    suspend fun saveFolder(folder: FolderDto)
    /**
     * Both deleteFolder and deleteFolderById take only an id, yet they are kept as separate
     * operations.
     */
    suspend fun deleteFolder(folderId: String)
    suspend fun deleteFolderById(folderId: String)
    suspend fun restoreTask(task: TaskDto)
    suspend fun archiveTask(task: TaskDto)
    suspend fun setTasksCompleted(taskIds: List<String>, isCompleted: Boolean)
    suspend fun moveTasks(taskIds: List<String>, projectId: String, isOra: Boolean)
    suspend fun relocateTasksToFolder(taskIds: List<String>, folderId: String, isOra: Boolean)
    suspend fun moveTasksToProjects(taskIds: List<String>, projectIds: List<String>)
    suspend fun moveTasksToFolder(taskIds: List<String>, projectIds: List<String>, folder: FolderDto?)
    suspend fun reorderTasks(taskIds: List<String>, projectId: String?)
    /**
     * List elements are typed Any, so collectors must check each item's type.
     */
    fun observeTasksByPosition(position: Int?, positionId: String): Flow<List<Any>>
    /**
     * A null project is accepted here and in observeProjectFolders.
     */
    fun observeProjectTasks(project: ProjectDto?, position: Int?, positionId: String): Flow<List<Any>>
    fun observeSubfolders(projectId: String?, positionId: String): Flow<List<Any>>
    fun observeProjectFolders(project: ProjectDto?, positionId: String): Flow<List<Any>>
    fun observeProject(projectId: String?): Flow<ProjectDto?>
    fun observeProjectSummaries(): Flow<List<HeaderItem>>
    fun observeFolder(folderId: String): Flow<FolderDto>
}
