/*
 * Declares the folder queries, as suspend calls for one-off reads and writes and as Flows that
 * emit again when their tables change. The getChild* calls form a chain a caller walks to collect
 * a subtree: a folder to its child folders, those folders to their projects, the projects to their
 * tasks, and the tasks to their repeat occurrences.
 */
package app.data.dao

import com.ixnetra.ixtavio.data.local.entity.Count
import com.ixnetra.ixtavio.data.local.entity.CountProject
import com.ixnetra.ixtavio.data.local.entity.Folder
import com.ixnetra.ixtavio.data.local.entity.FolderUnionProject
import com.ixnetra.ixtavio.data.local.entity.Project
import com.ixnetra.ixtavio.data.local.entity.Task
import kotlinx.coroutines.flow.Flow

/**
 * The folders table, the folder tree below a folder, and the counts and change signals that the
 * folder and project lists observe.
 */
abstract class FolderDao {

    abstract suspend fun getFolderById(id: String): Folder?

    abstract fun observeFolderById(id: String): Flow<Folder?>

    /**
     * Same INSERT OR REPLACE as updateFolder, so inserting an existing id overwrites that row.
     */
    abstract suspend fun insertFolder(folder: Folder)

    abstract suspend fun updateFolder(folder: Folder)

    abstract suspend fun insertFolders(folders: List<Folder>)

    abstract suspend fun getAllFolders(): List<Folder>

    abstract suspend fun clearFolders()

    abstract suspend fun countFolders(): Long

    /**
     * Direct children only, and a null id matches nothing, so a deeper tree needs one call per
     * level.
     */
    abstract suspend fun getChildFolderIds(id: String): List<String>

    abstract suspend fun getChildProjectIds(folderIds: List<String>): List<String>

    abstract suspend fun getChildTaskIds(projectIds: List<String>): List<String>

    abstract suspend fun getChildRepeatTaskIds(taskIds: List<String>): List<String>

    abstract fun observeFolders(): Flow<List<Folder>>

    /** Folders (type 1) and projects (type 2) at the top level. */
    abstract fun observeAll(): Flow<List<FolderUnionProject>>

    /** Folders (type 1) and projects (type 2) in one folder. */
    abstract fun observeProjects(folderId: String): Flow<List<FolderUnionProject>>

    /** Sub-folders of one folder, as a count keyed by that folder. */
    abstract fun observeFolderCount(folderId: String): Flow<Count?>

    /** Projects of one folder, as a count keyed by that folder. */
    abstract fun observeProjectCount(folderId: String): Flow<CountProject?>

    /**
     * One Count per folder that has sub-folders; folders with none are missing, not zero.
     */
    abstract fun observeSubfolderCounts(folderIds: List<String>): Flow<List<Count>>

    /**
     * Like observeSubfolderCounts, counting projects; a folder without projects is missing.
     */
    abstract fun observeFolderProjectCounts(folderIds: List<String>): Flow<List<CountProject>>

    /**
     * One Count per project that has tasks; empty projects are missing.
     */
    abstract fun observeProjectTaskCounts(projectIds: List<String>): Flow<List<Count>>

    /** Tasks in no project (one step actions), as one count with a null id. */
    abstract fun observeUnfolderedTasks(): Flow<List<Count>>

    /**
     * The same count as observeUnfolderedTasks, given as one Count instead of a list of one.
     */
    abstract fun observeDefaultTaskCount(): Flow<Count?>

    abstract fun observeTaskCountByProject(projectId: String): Flow<Count?>

    /** One count under the given key: the tasks in the weekly priorities. */
    abstract fun observeFavoriteTaskCount(key: String): Flow<List<Count>>

    /** Ids of the tasks in these projects and of those in no project: a signal that they changed. */
    abstract fun observeTasksOfProjects(projectIds: List<String>): Flow<List<String>>

    /** Ids of the tasks in these projects: a signal that they changed. */
    abstract fun observeTasksOfProjectsInFolder(projectIds: List<String>): Flow<List<String>>

    abstract fun observeAllProjects(): Flow<List<Project>>

    abstract fun observeAllTasks(): Flow<List<Task>>

    /**
     * Tasks with no priority never match any value.
     */
    abstract fun observeTasksWithPriority(priority: Int): Flow<List<Task>>
}
