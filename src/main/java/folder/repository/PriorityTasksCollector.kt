/*
 * Restarts priority-count collection whenever a new task list arrives, so only the newest list is
 * counted. The shared job reference holds the running collection, and emit cancels it before
 * launching a replacement in the given scope.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import ui.folder.adapter.HeaderItem

/**
 * @see FolderRepositoryImpl.observePriorityCounts
 */
internal class PriorityTasksCollector(
    private val job: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val repository: FolderRepositoryImpl,
    private val headers: ArrayList<HeaderItem>,
    private val channel: ProducerScope<List<HeaderItem>>,
    private val utcDayStart: Long,
    private val localDayStart: Long,
    private val localDayEnd: Long,
) : FlowCollector<List<Task>> {
    override suspend fun emit(value: List<Task>) {
        // Stops the collection for the previous task list before it is replaced.
        job.element?.cancel()

        // launch returns at once, so emit does not suspend for the collection's lifetime and the
        // next list can arrive.
        job.element = scope.launch {
            collectPriorityCountsOfTasks(repository, headers, value, channel, utcDayStart, localDayStart, localDayEnd)
        }
    }
}
