/*
 * Emits tasks of projectId, or tasks with no project when it is null, with parent names filled in
 * and each list reordered by the saved position entry.
 */
package folder.repository

import com.ixnetra.ixtavio.domain.dto.TaskDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal fun getTasksForSelectParentFlow(
  repository: FolderRepositoryImpl,
  projectId: String?,
  positionId: String,
): Flow<List<Any>> = channelFlow {
  val tasksFlow =
    if (projectId == null) {
      repository.database.taskRepository.observeTaskDtosWithoutProject()
    } else {
      repository.database.taskRepository.observeTaskDtosByParent(projectId)
    }

  launch {
    tasksFlow.collect { tasks ->
      val tasksMutable = tasks.toMutableList()
      for (task in tasksMutable) {
        task.parentName = repository.getTaskParentName(task.parentId)
      }
      // Read again on every emission, so a missing entry keeps the database order.
      val taskPos = repository.database.positionDao.getById(positionId)

      // Tasks listed in the saved position come first, in that order; the rest follow.
      val savedOrder = taskPos?.listOfId ?: emptyList()
      val mutableTasks = tasksMutable.toMutableList()
      // Saved [b, a] with tasks [a, b, c] gives [b, a, c]; saved ids that match no task, or
      // repeat, are skipped because find misses tasks already removed.
      val orderedTasks =
        mutableListOf<TaskDto>().apply {
          for (id in savedOrder) {
            mutableTasks.find { it.id == id }?.also {
              add(it)
              mutableTasks.remove(it)
            }
          }
          addAll(mutableTasks)
        }
      if (this@channelFlow.isActive) send(orderedTasks)
    }
  }
}
