/*
 * Writes each emitted count into one given project and resends it while the producer is active.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Count
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class ProjectCountUpdater(
    private val dto: ProjectDto,
    private val channel: ProducerScope<ProjectDto>,
) : FlowCollector<Count?> {
    override suspend fun emit(value: Count?) {
        // The dto is changed in place, so every send carries the same instance.
        dto.apply {
            // A null Count gives taskCount = 0.
            taskCount = value?.count ?: 0
        }

        if (channel.isActive) {
            channel.send(dto)
        }
    }
}
