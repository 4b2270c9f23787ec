/*
 * Handles each folder that the folder stream emits and replaces its count watcher. For a non-null
 * folder it cancels the job held in the shared ref, builds a DTO that carries the parent's name,
 * and stores the newly launched count job back in that ref.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Folder
import com.ixnetra.ixtavio.domain.dto.FolderDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class FolderCollector(
    private val job: Ref.ObjectRef<Job?>,
    private val repo: FolderRepositoryImpl,
    private val scope: CoroutineScope,
    private val channel: ProducerScope<FolderDto>,
) : FlowCollector<Folder?> {

    override suspend fun emit(value: Folder?) {
        if (value == null) return
        // Cancela la observación de conteos de la carpeta anterior
        job.element?.cancel()
        val parentName = repo.getParentName(value.parentId)
        val dto = value.parseToDto(parentName)
        job.element = scope.launch { repo.folderCountsSuspend(value, dto, channel) }
    }
}
