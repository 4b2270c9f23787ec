/*
 * Merges the folder and project count streams for one folder, and feeds every value to a
 * FolderCountCollector that writes into the given DTO and channel.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Folder
import com.ixnetra.ixtavio.domain.dto.FolderDto
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.merge

internal suspend fun FolderRepositoryImpl.folderCountsSuspend(
    value: Folder, dto: FolderDto, channel: ProducerScope<FolderDto>,
) {
    merge(
        database.folderDao.observeFolderCount(value.id),
        database.folderDao.observeProjectCount(value.id),
    ).buffer().collect(FolderCountCollector(dto, channel))
}
