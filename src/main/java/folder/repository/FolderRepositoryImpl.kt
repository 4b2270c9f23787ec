package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Count
import com.ixnetra.ixtavio.data.local.entity.CountProject
import com.ixnetra.ixtavio.data.local.entity.FolderUnionProject
import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class FolderRepositoryImpl {

    /**
     * Turns folder and project rows into one ordered list of folder and project DTOs with counts,
     * and sends each rebuilt list to the producer.
     */
    private class FolderUnionFlowLambda(
        private val producer: ProducerScope<List<Any>>,
        private val positionKey: String,
        private val repository: FolderRepositoryImpl,
        private val folderUnionFlow: Flow<List<FolderUnionProject>>,
        private val folderId: String? = null,
    ) {

        /**
         * Three nested collectors; each level cancels the job it started for the previous
         * emission, so only the newest rows, tasks and counts decide what is sent.
         */
        suspend operator fun invoke(scope: CoroutineScope) {
            var tasksJob: Job? = null
            folderUnionFlow.collect { folderUnions ->
                tasksJob?.cancel()

                // Only type 2 rows (projects) decide which tasks are observed.
                val projectIds = mutableListOf<String>()

                folderUnions.forEach { folder: FolderUnionProject ->
                    if (folder.type == 2) projectIds.add(folder.id)
                }

                // A null folderId means the top level; only there are unfoldered tasks counted and
                // the default project added.
                val tasksFlow = when (folderId) {
                    null -> repository.database.taskDao().observeTasksOfProjects(projectIds)
                    else -> repository.database.taskDao().observeTasksOfProjectsInFolder(projectIds)
                }

                tasksJob = scope.launch {
                    var countJob: Job? = null
                    // The emitted tasks are not read; each emission only rebuilds the items and
                    // restarts the count collection.
                    tasksFlow.collect {
                        countJob?.cancel()

                        val items = ArrayList<Any>()
                        val folderIds = mutableListOf<String>()

                        folderUnions.forEach { folder ->
                            if (folder.type == 1) {
                                val parent = repository.getParentName(folder.parentId)
                                items.add(folder.parseToFolderDto(parent))
                                folderIds.add(folder.id)
                            }
                            if (folder.type == 2) {
                                val parent = repository.getParentName(folder.parentId)
                                items.add(folder.parseToProjectDto(parent))
                                projectIds.add(folder.id)
                            }
                        }
                        if (folderId == null) {
                            // The same default project object is reused on every pass, so its
                            // count is reset before new counts arrive.
                            repository.defaultProject.taskCount = 0L
                            items.add(repository.defaultProject)
                        }
                        val countsFlow = when (folderId) {
                            null -> flowOf(
                                repository.database.taskDao().observeTasksByFolderIds(folderIds),
                                repository.database.taskDao().observeTasksByParentFolderIds(folderIds),
                                repository.database.taskDao().observeTasksByProjectIds(projectIds),
                                repository.database.taskDao().observeUnfolderedTasks()
                            )
                            else -> flowOf(
                                repository.database.taskDao().observeTasksByFolderIds(folderIds),
                                repository.database.taskDao().observeTasksByParentFolderIds(folderIds),
                                repository.database.taskDao().observeTasksByProjectIds(projectIds),
                            )
                        }
                        countJob = launch {
                            // flattenMerge collects all count flows at once; every emission
                            // updates the DTOs in items in place and sends a newly ordered list.
                            countsFlow.flattenMerge().collect { counts ->
                                counts.forEach {
                                    if (it is Count) {
                                        val folderDto = items.firstOrNull { item ->
                                            item is FolderDto && item.id == it.id
                                        } as FolderDto?
                                        folderDto?.folderCount = it.count
                                        val projectDto = items.firstOrNull { item ->
                                            item is ProjectDto && item.id == (it.id ?: repository.defaultProject.id)
                                        }
                                        if (projectDto is ProjectDto) projectDto.taskCount = it.count
                                    }
                                    if (it is CountProject) {
                                        val folderDto = items.firstOrNull { item ->
                                            item is FolderDto && item.id == it.id
                                        } as FolderDto?
                                        folderDto?.projectCount = it.count
                                    }
                                }
                                val position = repository.database.positionDao().getPosition(
                                    name = positionKey
                                )
                                // Example: saved ids [B, A, X] and items [A, C, B] give [B, A, C];
                                // X matches nothing and is skipped.
                                val result = mutableListOf<Any>()
                                val temp: MutableList<Any> = ArrayList<Any>(items)
                                // Items listed in the saved position come first, the rest keep their order.
                                position?.listOfId?.forEach { listOfId ->
                                    val match = temp.firstOrNull {
                                        when (it) {
                                            is FolderDto -> listOfId == it.id
                                            is ProjectDto -> listOfId == it.id
                                            else -> false
                                        }
                                    }
                                    if (match != null) {
                                        result.add(match)
                                        temp.remove(match)
                                    }
                                }
                                result.addAll(temp)

                                // Once the producer is no longer active, the list is dropped
                                // instead of sent.
                                if (!producer.isActive) return@collect
                                producer.send(result)
                            }
                        }
                    }
                }
            }
        }
    }

}
