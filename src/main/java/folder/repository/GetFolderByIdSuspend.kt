/*
 * Streams one folder by id into the channel. The count jobs that each emission launches run inside
 * this coroutineScope, so the call waits for them to finish.
 */
package folder.repository

import com.ixnetra.ixtavio.domain.dto.FolderDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlin.jvm.internal.Ref

internal suspend fun FolderRepositoryImpl.getFolderByIdSuspend(
    id: String, channel: ProducerScope<FolderDto>,
) = coroutineScope {
    val countJob = Ref.ObjectRef<Job?>()
    database.folderDao.observeFolderById(id).collect(
        FolderCollector(countJob, this@getFolderByIdSuspend, this@coroutineScope, channel)
    )
}
