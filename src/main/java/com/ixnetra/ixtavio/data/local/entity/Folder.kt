/*
 * Room entity for a folder, keyed by id, with an optional parentId. parseToDto copies every field
 * into a FolderDto and puts the caller's sectionId into parentName.
 */
package com.ixnetra.ixtavio.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixnetra.ixtavio.domain.dto.FolderDto

@Entity
data class Folder(
    @PrimaryKey var id: String = "",
    var parentId: String? = null,
    var name: String = "",
    var note: String = "",
    var createdTime: Long = 0L,
) {
    fun parseToDto(
        sectionId: String?
    ): FolderDto {
        return FolderDto(
            id = id,
            parentId = parentId,
            parentName = sectionId,
            name = name,
            note = note,
            createdTime = createdTime
        )
    }
}
