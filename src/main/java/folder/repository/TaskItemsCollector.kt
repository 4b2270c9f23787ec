/*
 * Converts each emitted task into a DTO that carries its parent's name. It then orders the items
 * by the id list saved for projectId and sends the result to the producer.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Task
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.domain.dto.TaskDto
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class TaskItemsCollector(
    private val repository: FolderRepositoryImpl,
    private val projectId: String,
    private val collector: ProducerScope<List<Any>>
) : FlowCollector<List<Task>> {
    override suspend fun emit(tasks: List<Task>) {
        val resultList = ArrayList<Any>().apply {
            clear()
            tasks.forEach { task ->
                add(task.parseToDto(repository.getTaskParentName(task.parentId), null))
            }
        }
        // Obtener position asociada al folder y ordenar items
        val position = repository.database.positionDao.getById(projectId)
        // With no saved position the order is empty, so every item keeps its emitted order.
        val order = position?.listOfId ?: emptyList()
        val ordered = ArrayList<Any>()
        val remaining = ArrayList(resultList)
        for (idFromOrder in order) {
            // Example: order [b, x, a] with items [a, b, c] gives [b, a, c]. The missing x is
            // skipped, and c, being unlisted, is appended at the end.
            val found = remaining.firstOrNull { item ->
                when (item) {
                    is TaskDto -> item.id == idFromOrder
                    is ProjectDto -> item.id == idFromOrder
                    else -> false
                }
            }
            if (found != null) {
                ordered.add(found)
                // Removing the match means a repeated id in the order cannot add the same item
                // twice.
                remaining.remove(found)
            }
        }
        ordered.addAll(remaining)
        if (collector.isActive) collector.send(ordered)
    }
}
