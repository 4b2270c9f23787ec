/*
 * Keeps one ProjectDto's task count live by passing each count from the project's flow to
 * ProjectCountUpdater, which shares that dto and channel.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Project
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import kotlinx.coroutines.channels.ProducerScope

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun collectProjectTaskCount(
    repository: FolderRepositoryImpl,
    project: Project,
    dto: ProjectDto,
    channel: ProducerScope<ProjectDto>,
) {
    // Suspends while the count flow runs, so every count change is written into dto and sent.
    repository.database.folderDao.observeTaskCountByProject(project.id)
        .collect(ProjectCountUpdater(dto, channel))
}
