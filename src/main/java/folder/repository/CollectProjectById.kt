/*
 * Picks the stream for getProjectById. Without an id it feeds the default task count to
 * ProjectCountCollector. With an id it feeds the project to ProjectParentCollector, which also
 * gets this scope and a job holder for its count job. Either way the call suspends while
 * collecting.
 */
package folder.repository

import com.ixnetra.ixtavio.domain.dto.ProjectDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlin.jvm.internal.Ref

/**
 * [FolderRepositoryImpl.getProjectById]
 */
@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun CoroutineScope.collectProjectById(
    projectId: String?,
    repository: FolderRepositoryImpl,
    channel: ProducerScope<ProjectDto>,
) {
    // Without an id the default task count is observed; collect suspends until that flow ends.
    if (projectId == null) {
        repository.database.folderDao.observeDefaultTaskCount()
            .collect(ProjectCountCollector(repository, channel))
        return
    }

    // Tracks the count job launched for the latest project emission.
    val job: Ref.ObjectRef<Job?> = Ref.ObjectRef()

    repository.database.projectRepository.observeProject(projectId)
        .collect(ProjectParentCollector(job, repository, this, channel))
}
