/*
 * Moves everything held in the import database into the main database, one entity kind at a time:
 * tasks, then projects, then folders, then positions. For each kind, run reads the import rows and
 * appends one shared suffix to their ids and references. It then clears the main table, inserts
 * the rewritten rows and clears the import table. The main tables therefore end up holding only
 * the imported data.
 */
package folder.repository

import app.core.DatabaseProvider
import com.ixnetra.ixtavio.data.local.AppDatabase
import com.ixnetra.ixtavio.data.local.AppImportDatabase
import com.ixnetra.ixtavio.data.local.entity.Folder
import com.ixnetra.ixtavio.data.local.entity.Position
import com.ixnetra.ixtavio.data.local.entity.Project
import com.ixnetra.ixtavio.data.local.entity.Task
import com.ixnetra.ixtavio.data.local.pref.Preferences

class ExportImportRepositoryImpl(
    private val importDB: AppImportDatabase = DatabaseProvider.getImportDatabase(),
    private val database: AppDatabase = DatabaseProvider.getDatabase(),
) : ExportImportRepository {

    override suspend fun run() {
        // Set suffix
        val suffix = "-" + System.currentTimeMillis() + "-" + (0L..1000000L).random()

        // Tasks
        val tasks = importDB.taskRepository.getAllTasks()
        tasks.forEach {
            it.id += suffix
            // Null or empty parentId values are left as they are, so root items stay roots instead
            // of pointing at an id made of the suffix alone.
            if (it.parentId != null && !it.parentId.isNullOrEmpty()) it.parentId += suffix
        }
        // The main table is cleared only after the import rows are read and rewritten, and the
        // import table only after the insert.
        database.taskRepository.clearTasks()
        database.taskRepository.upsertTasks(tasks)
        importDB.taskRepository.clearTasks()
        Preferences.createdTaskCount += tasks.size

        // Projects
        val projects = importDB.projectRepository.getProjects()
        projects.forEach {
            it.id += suffix
            if (it.parentId != null && !it.parentId.isNullOrEmpty()) it.parentId += suffix
        }
        database.projectRepository.clearAll()
        database.projectRepository.insertProjects(projects)
        importDB.projectRepository.clearAll()
        Preferences.createdProjectCount += projects.size

        // Folders
        val folders = importDB.folderDao.getAllFolders()
        folders.forEach {
            it.id += suffix
            if (it.parentId != null && !it.parentId.isNullOrEmpty()) it.parentId += suffix
        }
        database.folderDao.clearFolders()
        database.folderDao.insertFolders(folders)
        importDB.folderDao.clearFolders()
        Preferences.createdFolderCount += folders.size
        // Called only after the task, project and folder counters have all been raised.
        Preferences.updateLimitsCount()

        // Positions
        val positions = importDB.positionDao.getAll()
        positions.forEach {
            // Both branches put the suffix on every entry of listOfId, copied into a new list that
            // replaces the old one; only when isId is true does the record's own id get the suffix
            // too.
            if (!it.isId) {
                val list = ArrayList(it.listOfId)
                list.forEachIndexed { index, id ->
                    list[index] += suffix
                }
                it.listOfId = list
            } else {
                it.id += suffix
                val list = ArrayList(it.listOfId)
                list.forEachIndexed { index, id ->
                    list[index] += suffix
                }
                it.listOfId = list
            }
        }
        // Positions are written last, after the tasks, projects and folders whose ids their lists
        // hold.
        database.positionDao.deleteAll()
        database.positionDao.insertAll(positions)
        importDB.positionDao.deleteAll()
    }
}
