/*
 * Reads the task from the reference at call time, then passes it with its parent id, priority,
 * favorite flag, repeat id and children to the repeat update.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.RepeatChildTask
import com.ixnetra.ixtavio.data.local.entity.Task
import kotlin.jvm.internal.Ref

internal suspend fun FolderRepositoryImpl.thisAndFollowingTaskChangedWithRepeatSuspend(
    task: Ref.ObjectRef<Task>, repeatId: Long, listToUpdate: List<RepeatChildTask>,
) {
    database.taskRepository.updateTaskWithRepeats(
        task.element.parentId,
        task.element.priority,
        task.element.favorite,
        task.element, repeatId, listToUpdate,
    )
}
