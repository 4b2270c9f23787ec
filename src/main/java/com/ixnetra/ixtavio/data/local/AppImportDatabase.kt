/*
 * Room database base with the same four data-access objects as AppDatabase, for a separate import
 * database.
 */
package com.ixnetra.ixtavio.data.local

import androidx.room.RoomDatabase
import app.data.dao.FolderDao
import app.data.dao.PositionDao
import app.data.dao.ProjectRepository
import app.data.dao.TaskRepository

abstract class AppImportDatabase : RoomDatabase()  {
    abstract val taskRepository: TaskRepository
    abstract val projectRepository: ProjectRepository
    abstract val positionDao: PositionDao
    abstract val folderDao: FolderDao
}
