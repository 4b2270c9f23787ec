/*
 * Declares the data operations for folders, projects and tasks. Suspend functions count, write,
 * move, complete and delete records, and plain functions return Flows for observing them. Callers
 * get one-shot work from the suspend functions and continuing updates from the Flows.
 * DelegatingIxtaVioRepository provides all of these by forwarding to a data source.
 */
package ixtavio.repository

import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.domain.dto.TaskDto
import kotlinx.coroutines.flow.Flow
import ui.folder.adapter.HeaderItem

interface IxtaVioRepository {
    suspend fun countFolders(): Long
    suspend fun countProjects(): Long
    suspend fun countTasks(): Long
    suspend fun insertTaskAndCreateChild(task: TaskDto)
    suspend fun setTasksCompleted(tasks: List<TaskDto>, completed: Boolean)
    suspend fun updateTask(task: TaskDto)
    suspend fun nothingChanged(task: TaskDto)
    suspend fun allTasksChangedWithRepeatChanged(task: TaskDto)
    suspend fun insertTaskByChildDateAndClearAllChild(task: TaskDto)
    suspend fun insertTask(task: TaskDto)
    suspend fun deleteTaskById(taskId: String)
    suspend fun deleteTasks(taskIds: List<String>)
    suspend fun thisTaskChanged(task: TaskDto)
    suspend fun thisAndFollowingTaskChanged(task: TaskDto)
    suspend fun saveProject(project: ProjectDto)
    suspend fun toggleTaskCompleted(taskId: String)
    suspend fun saveFolder(folder: FolderDto)
    suspend fun toggleProjectCompleted(projectId: String)
    suspend fun toggleRepeatChildCompleted(repeatChildId: String)
    suspend fun thisAndFollowingTaskChangedWithRepeatType(task: TaskDto)
    suspend fun allTasksChanged(task: TaskDto)
    suspend fun setProjectsCompleted(projectIds: List<String>, isCompleted: Boolean)
    suspend fun saveOrder(ids: List<String>, positionId: String, isId: Boolean)
    suspend fun deleteFoldersAndProjects(folderIds: List<String>, projectIds: List<String>)
    /**
     * A null folder is accepted, and the delegating implementation forwards it unchanged to the
     * data source.
     */
    suspend fun moveToFolder(folderIds: List<String>, projectIds: List<String>, folder: FolderDto?)
    suspend fun moveTasks(taskIds: List<String>, projectId: String?)
    /**
     * This is not a suspend function and returns a Flow at once. List elements are typed Any, so
     * callers must check each element's type before using it.
     */
    fun observeTasksByPriority(priority: Int?, positionId: String): Flow<List<Any>>
    /**
     * A null project is accepted here and in observeTasksForSelectParent.
     */
    fun observeProjectTasks(project: ProjectDto?, priority: Int?, positionId: String): Flow<List<Any>>
    fun observeSubfolders(folderId: String?, positionId: String): Flow<List<Any>>
    fun observeTasksForSelectParent(project: ProjectDto?, positionId: String): Flow<List<Any>>
    /**
     * Both the id and the emitted value are nullable, unlike observeFolder, which requires an id
     * and emits non-null FolderDto values.
     */
    fun observeProject(projectId: String?): Flow<ProjectDto?>
    fun observePriorityCounts(): Flow<List<HeaderItem>>
    fun observeFolder(folderId: String): Flow<FolderDto>
}
