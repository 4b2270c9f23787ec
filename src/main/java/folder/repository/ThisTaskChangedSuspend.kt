package folder.repository

import com.ixnetra.ixtavio.data.local.entity.RepeatChildTask
import com.ixnetra.ixtavio.data.local.entity.Task

internal suspend fun FolderRepositoryImpl.thisTaskChangedSuspend(
    destinyFolderId: String, priority: Int?, isFavorite: Boolean,
    task: Task, repeat: RepeatChildTask,
) {
    // The target folder, priority and favorite come from the caller.
    database.taskRepository
        .updateTask(destinyFolderId, priority, isFavorite, task, repeat)
}
