/*
 * Declares the data operations over folders, projects, tasks and saved orderings. Observers return
 * Flows, and several of them emit mixed List<Any> items and take a positionId. Every write, move,
 * delete and count is a suspend function, so it must be called from a coroutine. Task edits are
 * offered as separate calls for each change scope, most of them taking a TaskDto.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Folder
import com.ixnetra.ixtavio.data.local.entity.Project
import com.ixnetra.ixtavio.data.local.entity.Task
import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.domain.dto.TaskDto
import kotlinx.coroutines.flow.Flow
import ui.folder.adapter.HeaderItem

interface SyncDataSource {

    /**
     * Emits HeaderItem values, the only observer here typed to an adapter class rather than a DTO
     * or Any.
     */
    fun observePriorityCounts(): Flow<List<HeaderItem>>
    fun observeFolder(folderId: String): Flow<FolderDto>
    /**
     * Both the project id and the emitted ProjectDto may be null, so collectors must handle a
     * missing project.
     */
    fun observeProject(id: String?): Flow<ProjectDto?>
    /**
     * Elements are typed Any, so callers must check the type of each item; the folder is
     * nullable.
     */
    fun observeSubfolders(folderId: String?, positionId: String): Flow<List<Any>>
    /**
     * As with observeSubfolders, the items are typed Any; projectId and priority are both
     * nullable.
     */
    fun observeProjectTasks(projectId: String?, priority: Int?, positionId: String): Flow<List<Any>>
    fun observeTasksByPriority(priority: Int?, positionId: String): Flow<List<Any>>
    fun observeTasksForSelectParent(projectId: String?, positionId: String): Flow<List<Any>>

    suspend fun toggleRepeatChildCompleted(repeatChildId: String)
    /**
     * Moves the given folders and projects into a folder.
     */
    suspend fun moveToFolder(folderIds: List<String>, projectIds: List<String>, folder: FolderDto?)
    suspend fun thisAndFollowingTaskChanged(dto: TaskDto)
    suspend fun setTasksCompleted(tasks: List<TaskDto>, completed: Boolean)

    /**
     * insertTask, updateTask and insertTaskAndCreateChild take the Task entity, while the change
     * calls around them take a TaskDto.
     */
    suspend fun insertTask(dto: Task)
    suspend fun thisTaskChanged(dto: TaskDto)
    suspend fun allTasksChangedWithRepeatChanged(dto: TaskDto)
    suspend fun updateTask(dto: Task)
    suspend fun allTasksChanged(dto: TaskDto)
    suspend fun insertTaskAndCreateChild(dto: Task)
    suspend fun deleteTaskById(id: String)
    suspend fun deleteTasks(ids: List<String>)
    suspend fun nothingChanged(dto: TaskDto)
    suspend fun insertTaskByChildDateAndClearAllChild(dto: TaskDto)
    suspend fun thisAndFollowingTaskChangedWithRepeatType(dto: TaskDto)
    suspend fun toggleTaskCompleted(id: String)
    /**
     * Completion is offered both as a toggle on a single id and as a set on a list with an
     * explicit flag, for tasks and for projects alike.
     */
    suspend fun setProjectsCompleted(ids: List<String>, completed: Boolean)
    suspend fun moveTasks(taskIds: List<String>, projectId: String?)

    suspend fun insertProject(project: Project)

    suspend fun insertFolder(folder: Folder)
    suspend fun toggleProjectCompleted(id: String)

    /**
     * Deletes the folders, with all they hold, and the projects, with their tasks.
     */
    suspend fun deleteFoldersAndProjects(folderIds: List<String>, projectIds: List<String>)
    /**
     * Each count is a Long, with one for folders, projects and tasks and none for positions.
     */
    suspend fun countFolders(): Long
    suspend fun countProjects(): Long
    suspend fun countTasks(): Long

    /**
     * The ids list and the isId flag line up with the listOfId and isId fields of the Position
     * entity.
     */
    suspend fun saveOrder(ids: List<String>, positionId: String, isId: Boolean)

}
