/*
 * Room database base that exposes the task, project, position and folder data-access objects.
 */
package com.ixnetra.ixtavio.data.local

import androidx.room.RoomDatabase
import app.data.dao.FolderDao
import app.data.dao.PositionDao
import app.data.dao.ProjectRepository
import app.data.dao.TaskRepository

abstract class AppDatabase : RoomDatabase() {
    abstract val taskRepository: TaskRepository
    abstract val projectRepository: ProjectRepository
    abstract val positionDao: PositionDao
    abstract val folderDao: FolderDao
}
