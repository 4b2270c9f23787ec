/*
 * Writes each emitted count into the repository's default project and sends that project on the
 * channel.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Count
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class ProjectCountCollector(
    private val repository: FolderRepositoryImpl,
    private val channel: ProducerScope<ProjectDto>,
) : FlowCollector<Count?> {
    override suspend fun emit(value: Count?) {
        // The same defaultProject instance is changed and resent on each emission.
        repository.defaultProject.apply {
            // A null Count gives taskCount = 0.
            taskCount = value?.count ?: 0
        }.also { projectDto ->
            if (channel.isActive)
                // Sends stop once the producer scope is inactive.
                channel.send(projectDto)
        }
    }
}
