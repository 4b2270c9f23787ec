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
    fun observeProject(id: String?): Flow<ProjectDto?>
    /**
     * Elements are typed Any, so callers must check the type of each item; the folder is
     * nullable.
     */
    fun observeProjectTasks(folderId: String?, positionId: String): Flow<List<Any>>
    /**
     * Here status is an Int (a priority), unlike the String ids elsewhere in this interface.
     */
    fun observeTasksByFolder(folderId: String?, status: Int?, positionId: String): Flow<List<Any>>
    fun observeTasksByStatus(status: Int?, positionId: String): Flow<List<Any>>
    fun observeTaskIds(folderId: String?, positionId: String): Flow<List<Any>>

    suspend fun clearFolder(repeatId: String)
    /**
     * Moves the given folders and projects into a folder.
     */
    suspend fun insertFolderWithLinks(folderId: List<String>, taskId: List<String>, folder: FolderDto?)
    suspend fun saveTaskDto(dto: TaskDto)
    suspend fun insertTasks(dto: List<TaskDto>, resetDbIds: Boolean)

    suspend fun insertTask(dto: Task)
    suspend fun upsertTask(dto: TaskDto)
    suspend fun importTask(dto: TaskDto)
    suspend fun updateTask(dto: Task)
    suspend fun updateTaskDto(dto: TaskDto)
    suspend fun deleteTask(dto: Task)
    suspend fun deleteTaskById(id: String)
    suspend fun deleteTasks(ids: List<String>)
    suspend fun deleteTaskDto(dto: TaskDto)
    suspend fun insertTaskAndClearChildren(dto: TaskDto)
    suspend fun restoreTask(dto: TaskDto)
    suspend fun toggleTaskCompleted(id: String)
    suspend fun setTasksArchived(ids: List<String>, completed: Boolean)
    /**
     * desFolderId is nullable.
     */
    suspend fun moveTasks(dtoList: List<String>, desFolderId: String?)

    suspend fun insertProject(project: Project)

    suspend fun insertFolder(folder: Folder)
    suspend fun deleteFolderById(id: String)

    /**
     * Deletes the folders, with all they hold, and the projects, with their tasks.
     */
    suspend fun reorderTasks(folderId: List<String>, taskList: List<String>)
    suspend fun countTasks(): Long
    suspend fun countFolders(): Long
    suspend fun countProjects(): Long

    suspend fun moveTasksToFolder(ids: List<String>, folderId: String, completed: Boolean)

}
