/*
 * Keeps the folder and project counts of one DTO current from a merged stream, and sends the DTO
 * after each value.
 */
package folder.repository

import com.ixnetra.ixtavio.data.local.entity.Count
import com.ixnetra.ixtavio.data.local.entity.CountProject
import com.ixnetra.ixtavio.domain.dto.FolderDto
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class FolderCountCollector(
    private val dto: FolderDto, private val channel: ProducerScope<FolderDto>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Count(5) sets folderCount to 5 and leaves projectCount; null passes both checks and
        // resets both to 0.
        if (value == null || value is Count) dto.folderCount = (value as Count?)?.count ?: 0L
        if (value == null || value is CountProject) dto.projectCount =
            (value as CountProject?)?.count ?: 0L
        if (channel.isActive) channel.send(dto)
    }
}
