/*
 * Inserts whatever task the reference holds at call time, through the task repository.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Task
import kotlin.jvm.internal.Ref

internal suspend fun FolderRepositoryImpl.insertTaskByChildDateSuspend(
    task: Ref.ObjectRef<Task>,
) {
    database.taskRepository.insertTask(task.element)
}
