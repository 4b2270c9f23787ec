/*
 * Hands each emitted task list to the view model as a new ArrayList, then has it rebuild its
 * items.
 */
package app.ui.weekly

import com.ixnetra.ixtavio.domain.dto.TaskDto
import kotlinx.coroutines.flow.FlowCollector

class ItemsCollector(private val viewModel: WeeklyPrioritiesViewModel) : FlowCollector<List<TaskDto>> {
    override suspend fun emit(value: List<TaskDto>) {
        viewModel.setTasks(ArrayList(value))
        viewModel.rebuildList()
    }

}
