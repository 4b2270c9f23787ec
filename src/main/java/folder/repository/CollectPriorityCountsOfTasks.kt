/*
 * Collects the repository's repeat-child id stream with a PriorityCountsCollector built from the
 * headers, tasks, channel and day bounds.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Task
import kotlinx.coroutines.channels.ProducerScope
import ui.folder.adapter.HeaderItem

/**
 * Suspends until the observed flow ends or the caller is cancelled; PriorityTasksCollector runs it
 * in a job it replaces.
 */
@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun collectPriorityCountsOfTasks(
    repository: FolderRepositoryImpl,
    headers: ArrayList<HeaderItem>,
    tasks: List<Task>,
    channel: ProducerScope<List<HeaderItem>>,
    utcDayStart: Long,
    localDayStart: Long,
    localDayEnd: Long,
) = repository.database.taskRepository.observeRepeatChildIds().collect(
    PriorityCountsCollector(headers, tasks, channel, repository, utcDayStart, localDayStart, localDayEnd)
)
