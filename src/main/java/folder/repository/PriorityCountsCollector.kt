/*
 * Fills four HeaderItem counters, where index 0 to 3 stands for priority 1 to 4, then sends the
 * same list to the producer. Each entry gets its count of non-repeating tasks, plus the
 * uncompleted repeat children of repeating tasks in the given day range, plus its count of
 * projects with that priority. The counters list must hold at least four entries.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Task
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import ui.folder.adapter.HeaderItem

// Actualiza contadores de prioridad en HeaderItem
class PriorityCountsCollector(
    private val counters: ArrayList<HeaderItem>,
    private val tasks: List<Task>,
    private val collector: ProducerScope<List<HeaderItem>>,
    private val repository: FolderRepositoryImpl,
    private val utcDayStart: Long,
    private val localDayStart: Long,
    private val localDayEnd: Long
): FlowCollector<List<String>> {
    /**
     * The plain assignments below reset the first four counts on every emission, so the +=
     * additions in the loop never pile up across emissions.
     */
    override suspend fun emit(value: List<String>) { // List<String> ignorado
        // Contar tareas simples
        counters[0].count = tasks.count { it.priority == 1 && it.repeatType == null }
        counters[1].count = tasks.count { it.priority == 2 && it.repeatType == null }
        counters[2].count = tasks.count { it.priority == 3 && it.repeatType == null }
        counters[3].count = tasks.count { it.priority == 4 && it.repeatType == null }
        // Contar repeticiones no completadas de las tareas repetidas
        val repeatedParents = tasks.filter { it.repeatType != null }
        // A repeated task counts once per uncompleted child of today, not itself;
        // priorities outside 1–4 add nothing.
        repeatedParents.forEach { parent ->
            val children = repository.database.taskRepository.getRepeatChildrenBetween(parent.id, utcDayStart, localDayStart, localDayEnd)
            // Example: a priority-2 parent with three children in range, one of them completed,
            // adds 2 to counters[1].
            val visibleUncompleted = children.filter { !it.isCompleted }
            when (parent.priority) {
                1 -> counters[0].count += visibleUncompleted.size
                2 -> counters[1].count += visibleUncompleted.size
                3 -> counters[2].count += visibleUncompleted.size
                4 -> counters[3].count += visibleUncompleted.size
            }
        }
        val projects = repository.database.projectRepository.getProjects()
        // Entry i counts projects with priority i+1, so index 0 holds the priority-1 projects.
        counters.forEachIndexed { index, header -> header.projectCount = projects.count { it.priority == index + 1 } }
        // Skipping the send once the producer is closed avoids writing to a finished channel.
        if (collector.isActive) collector.send(counters)
    }
}
