/*
 * Passes the referenced task with its parent id, priority and favorite flag, plus the repeat id
 * and children, to the repository's repeat update.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.RepeatChildTask
import com.ixnetra.ixtavio.data.local.entity.Task
import kotlin.jvm.internal.Ref

internal suspend fun FolderRepositoryImpl.allTasksChangedSuspend(
    task: Ref.ObjectRef<Task>,
    repeatId: Long,
    listToUpdate: List<RepeatChildTask>,
) {
    database.taskRepository.updateTaskWithRepeats(
        task.element.parentId,
        task.element.priority,
        task.element.favorite,
        task.element, repeatId, listToUpdate,
    )
}
