/*
 * Holds one flattened row whose fields can describe either a folder or a project, and turns it
 * into a FolderDto or a ProjectDto on request. The caller picks which conversion to run and
 * supplies the path; neither method reads type.
 */
package com.ixnetra.ixtavio.data.local.entity

import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto

data class FolderUnionProject(
    var id: String = "",
    var type: Int = 1,
    var name: String = "",
    var note: String = "",
    var parentId: String? = null,
    var createdTime: Long = 0,
    var isCompleted: Boolean? = null,
    var completedTime: Long? = null,
    var startDate: Long? = null,
    var endDate: Long? = null,
    var icon: String? = null,
    var priority: Int? = null
) {
    fun parseToFolderDto(path: String?): FolderDto {
        // The two time fields after the note keep FolderDto's own defaults
        return FolderDto(
            id,
            parentId,
            path,
            name,
            note,
            createdTime = createdTime
        )
    }

    fun parseToProjectDto(path: String?): ProjectDto {
        // Arguments are positional, so they must follow ProjectDto's order; a null isCompleted
        // becomes false and a fixed 0 sits after createdTime.
        return ProjectDto(
            id, name,
            isCompleted ?: false,
            completedTime,
            startDate,
            endDate,
            createdTime,
            0,
            parentId,
            icon,
            priority,
            note,
            path
        )
    }
}
