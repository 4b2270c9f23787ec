/*
 * One level down from FoldersCollector: each project emission cancels the task collection held in
 * the Ref. It then relaunches collection of the task flow in the given scope, so every new project
 * list restarts task processing. It uses a fresh TaskItemsCollector that sends into the shared
 * producer.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Project
import com.ixnetra.ixtavio.data.local.entity.Task
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ProjectsCollector(
    private val job: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val taskFlow: Flow<List<Task>>,
    private val repository: FolderRepositoryImpl,
    private val projectId: String,
    private val collector: ProducerScope<List<Any>>
) : FlowCollector<List<Project>> {
    override suspend fun emit(projects: List<Project>) {
        // This Ref is created per FoldersCollector emission, so the cancel here only reaches jobs
        // from this pipeline.
        job.element?.cancel()
        job.element = scope.launch {
            taskFlow.collect(TaskItemsCollector(repository, projectId, collector))
        }
    }
}
