package folder.repository

import com.ixnetra.ixtavio.domain.dto.TaskDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * Emits task lists for one scope. A non-null priority wins over projectId; with both null the
 * tasks in no project are listed.
 */
internal fun getTasksFlowBuilder(
  repository: FolderRepositoryImpl,
  priority: Int?,
  projectId: String?,
  positionId: String,
): Flow<List<Any>> = channelFlow {
  val tasksFlow: Flow<List<TaskDto>> =
    if (priority != null) {
      repository.database.taskRepository.observeTaskDtosByPriority(priority)
    } else if (projectId == null) {
      repository.database.taskRepository.observeTaskDtosWithoutProject()
    } else {
      repository.database.taskRepository.observeTaskDtosByParent(projectId)
    }

  launch {
    // Each emitted task list is handed to TaskParentCollector together with this collecting
    // coroutine and the channelFlow scope it sends into.
    tasksFlow.collect(TaskParentCollector(repository, positionId, this, this@channelFlow))
  }
}
