/*
 * Hands the referenced task, its parent id, priority, favorite flag, the repeat id and the child
 * list to the repository's repeat update in one call.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.RepeatChildTask
import com.ixnetra.ixtavio.data.local.entity.Task
import kotlin.jvm.internal.Ref

internal suspend fun FolderRepositoryImpl.thisAndFollowingTaskChangedSuspend(
    task: Ref.ObjectRef<Task>,
    repeatId: Long, listToUpdate: List<RepeatChildTask>,
) {
    database.taskRepository.updateTaskWithRepeats(
        task.element.parentId,
        task.element.priority,
        task.element.favorite,
        task.element, repeatId, listToUpdate,
    )
}
