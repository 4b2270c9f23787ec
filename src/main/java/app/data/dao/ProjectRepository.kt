/*
 * Declares a storage contract for projects, tasks, folders and repeat children as abstract suspend
 * operations, plus open default operations built only from those primitives.
 * toggleProjectCompletion reads a project, flips its completion flag, saves it, and on completion
 * also closes its open non-repeating tasks. The delete and move helpers run the primitives one
 * after another in a fixed order.
 */
package app.data.dao

import com.ixnetra.ixtavio.data.local.entity.Project
import com.ixnetra.ixtavio.data.local.entity.Task
import com.ixnetra.ixtavio.domain.dto.FolderDto
import kotlinx.coroutines.flow.Flow

abstract class ProjectRepository {

    abstract suspend fun getProjects(): List<Project>

    abstract suspend fun insertProjects(projects: List<Project>)

    abstract suspend fun clearAll()

    abstract suspend fun getProject(id: String): Project?

    abstract suspend fun getTasksForProject(id: String): List<Task>

    abstract suspend fun updateTask(task: Task)

    abstract suspend fun updateProject(project: Project)

    abstract suspend fun countProjects(): Long

    open suspend fun toggleProjectCompletion(id: String) {
        // A missing project makes this a silent no-op.
        val project = getProject(id) ?: return
        project.isCompleted = !project.isCompleted
        // completedTime follows the flag: current millis when completing, null when reopening.
        if (project.isCompleted) {
            project.completedTime = System.currentTimeMillis()
        } else {
            project.completedTime = null
        }
        // The project is saved before its tasks are touched, so a failure in the task loop leaves
        // the project completed with some tasks still open.
        updateProject(project)

        // If completed, complete tasks in the project that aren't completed and don't have repeat rule
        if (project.isCompleted) {
            // Only completing cascades; reopening a project leaves its tasks unchanged.
            val tasks = getTasksForProject(project.id)
            for (task in tasks) {
                // Tasks with a repeatType are skipped; each other open task gets its own timestamp
                // and its own updateTask call.
                if (!task.isCompleted && task.repeatType == null) {
                    task.isCompleted = true
                    task.completedTime = System.currentTimeMillis()
                    updateTask(task)
                }
            }
        }
    }

    abstract suspend fun updateProjectsCompletion(ids: List<String>, completed: Boolean, time: Long?)

    abstract suspend fun deleteFolders(ids: List<String>)

    abstract suspend fun deleteTasks(ids: List<String>)

    abstract suspend fun deleteRepeatChildren(ids: List<String>)

    /**
     * The two deletes run in sequence; nothing here makes them atomic.
     */
    open suspend fun deleteTasksAndRepeatChildren(taskIds: List<String>, repeatChildIds: List<String>) {
        deleteTasks(taskIds)
        deleteRepeatChildren(repeatChildIds)
    }

    abstract fun observeProject(id: String): Flow<Project?>

    abstract suspend fun deleteProjects(ids: List<String>)

    open suspend fun deleteFoldersAndContents(
        folderIds: List<String>, 
        projectIds: List<String>, 
        taskIds: List<String>, 
        repeatChildIds: List<String>
    ) {
        // Each id list is used as given, so callers must collect the contents' ids themselves;
        // none are derived from folderIds here.
        deleteFolders(folderIds)
        deleteProjects(projectIds)
        deleteTasks(taskIds)
        deleteRepeatChildren(repeatChildIds)
    }

    abstract suspend fun moveFolders(folderIds: List<String>, folderId: String?)

    abstract suspend fun moveProjects(projectIds: List<String>, folderId: String?)


    open suspend fun moveToFolder(folderIds: List<String>, projectIds: List<String>, folder: FolderDto?) {
        // A null folder passes a null folderId to both calls; the folders are moved before the
        // projects.
        val folderId = folder?.id
        moveFolders(folderIds, folderId)
        moveProjects(projectIds, folderId)
    }
}
