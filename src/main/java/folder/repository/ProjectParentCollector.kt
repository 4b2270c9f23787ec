/*
 * Turns each emitted project into a ProjectDto with its parent's name and starts counting that
 * project's tasks into the channel. The shared job reference holds the count collection for the
 * latest project.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Project
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class ProjectParentCollector(
    private val job: Ref.ObjectRef<Job?>,
    private val repository: FolderRepositoryImpl,
    private val scope: CoroutineScope,
    private val channel: ProducerScope<ProjectDto>,
) : FlowCollector<Project?> {
    override suspend fun emit(value: Project?) {
        // A null project sends nothing and leaves the current count job running.
        if (value == null) {
            return
        }

        // Cancels the count for the previous project before the next one starts.
        job.element?.cancel()

        // The parent name is fetched first because parseToDto takes it as input.
        repository.getParentName(value.parentId)
            .let { value.parseToDto(it) }
            .also { projectDto ->
                job.element = scope.launch {
                    collectProjectTaskCount(repository, value, projectDto, channel)
                }
            }
    }
}
