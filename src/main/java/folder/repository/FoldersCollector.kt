/*
 * Rebuilds a task-list pipeline into the shared producer channel each time the folder list emits.
 * It cancels the job held in the shared Ref, starts a new coroutine in the producer's scope that
 * collects projects through ProjectsCollector, and stores that job in the Ref.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Folder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class FoldersCollector(
    private val job: Ref.ObjectRef<Job?>,
    private val repository: FolderRepositoryImpl,
    private val priority: Int?,
    private val collector: ProducerScope<List<Any>>,
    private val projectId: String
) : FlowCollector<List<Folder>> {
    override suspend fun emit(folders: List<Folder>) {
        // Cancelling first keeps an earlier pipeline from sending lists alongside the new one.
        job.element?.cancel()
        val projectFlow = repository.database.folderDao.observeAllProjects()
        // A null priority selects every task; otherwise only tasks with that priority are
        // observed.
        val taskFlow = if (priority != null) repository.database.folderDao.observeTasksWithPriority(priority)
        else repository.database.folderDao.observeAllTasks()
        job.element = collector.launch {
            projectFlow.collect(ProjectsCollector(Ref.ObjectRef<Job?>(), this, taskFlow, repository, projectId, collector))
        }
    }
}
