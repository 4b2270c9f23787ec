package folder.repository

import com.ixnetra.ixtavio.domain.dto.TaskDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * Emits task lists for one scope. A non-null folderId wins over projectId; with both null every
 * task is listed.
 */
internal fun getTasksFlowBuilder(
  repository: FolderRepositoryImpl,
  folderId: Int?,
  projectId: String?,
  positionId: String,
): Flow<List<Any>> = channelFlow {
  val tasksFlow: Flow<List<TaskDto>> =
    if (folderId != null) {
      repository.database.taskRepository.observeTaskDtosByPriority(folderId)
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
