/*
 * Starts the getProjectById collection in a child of the producer. collectProjectById gets the
 * launched child as its scope and the producer as its channel, so it stops when the producer is
 * cancelled.
 */
package folder.repository

import com.ixnetra.ixtavio.domain.dto.ProjectDto
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

/**
 * [FolderRepositoryImpl.getProjectById]
 */
@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun ProducerScope<ProjectDto>.launchProjectById(
    projectId: String?,
    repository: FolderRepositoryImpl,
) {
    // Collection runs in a child coroutine of the producer, so this call returns without waiting.
    launch {
        collectProjectById(projectId, repository, this@launchProjectById)
    }
}
