/*
 * Sends the task held by the reference to the repository's repeat update, along with its parent
 * id, priority, favorite flag, repeat id and child list.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.RepeatChildTask
import com.ixnetra.ixtavio.data.local.entity.Task
import kotlin.jvm.internal.Ref

internal suspend fun FolderRepositoryImpl.allTasksChangedWithRepeatSuspend(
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
