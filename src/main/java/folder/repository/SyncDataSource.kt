package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Folder
import com.ixnetra.ixtavio.data.local.entity.Project
import com.ixnetra.ixtavio.data.local.entity.Task
import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.domain.dto.TaskDto
import kotlinx.coroutines.flow.Flow
import ui.folder.adapter.HeaderItem

/**
 * Data operations on tasks, projects and folders; the observe functions return Flows, and the rest
 * suspend.
 */
interface SyncDataSource {

    fun observeAllFolders(): Flow<List<HeaderItem>>
    fun observeFolder(folderId: String): Flow<FolderDto>
    fun observeProject(projectId: String): Flow<ProjectDto>
    /**
     * Elements are typed Any, so callers must check the type of each item; both filters are
     * nullable.
     */
    fun observeProjectTasks(projectId: String?, status: String?): Flow<List<Any>>
    /**
     * Here projectId is an Int, unlike the String project ids elsewhere in this interface.
     */
    fun observeTasksByFolder(folderId: String, projectId: Int?, status: String? ): Flow<List<Any>>
    fun observeTasksByStatus(projectId: String?, status: String?): Flow<List<Any>>
    fun observeTaskIds(status: Int?, projectId: String?): Flow<List<Any>>

    suspend fun clearFolder(folderId: String)
    /**
     * Saves a folder together with the task and project ids passed with it.
     */
    suspend fun saveFolderWithLinks(taskIds: List<String>, projectIds: List<String>, folder: FolderDto)
    suspend fun saveTaskDto(taskDto: TaskDto)
    suspend fun saveTasks(taskDtos: List<TaskDto>, override: Boolean)

    suspend fun insertTask(task: Task)
    suspend fun upsertTask(taskDto: TaskDto)
    suspend fun importTask(taskDto: TaskDto)
    suspend fun updateTask(task: Task)
    suspend fun updateTaskDto(taskDto: TaskDto)
    suspend fun deleteTask(task: Task)
    suspend fun deleteTaskById(taskId: String)
    suspend fun deleteTasks(taskIds: List<String>)
    suspend fun removeTaskDto(taskDto: TaskDto)
    suspend fun archiveTask(taskDto: TaskDto)
    suspend fun restoreTask(taskDto: TaskDto)
    suspend fun setTasksArchived(taskIds: List<String>, isArchived: Boolean)
    /**
     * folderId is nullable.
     */
    suspend fun moveTasks(taskIds: List<String>, folderId: String?)

    suspend fun insertProject(project: Project)
    suspend fun deleteProjectById(projectId: String)

    suspend fun insertFolder(folder: Folder)
    suspend fun deleteFolderById(folderId: String)

    /**
     * Takes the new order of task ids together with the previous order.
     */
    suspend fun reorderTasks(taskIds: List<String>, oldOrder: List<String>)
    suspend fun countTasks(): Long
    suspend fun countFolders(): Long
    suspend fun countProjects(): Long

    suspend fun moveTasksToFolder(taskIds: List<String>, folderId: String?, createSeparator: Boolean)

}
