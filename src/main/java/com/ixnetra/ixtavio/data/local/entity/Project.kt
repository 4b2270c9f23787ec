/*
 * Holds a project record and copies it into a ProjectDto, adding a path the caller supplies.
 */
package com.ixnetra.ixtavio.data.local.entity

import com.ixnetra.ixtavio.domain.dto.ProjectDto

data class Project(
    var id: String = "",
    var name: String = "",
    var isCompleted: Boolean = false,
    var completedTime: Long? = null,
    var startDate: Long? = null,
    var endDate: Long? = null,
    var createdTime: Long = 0,
    var parentId: String? = null,
    var icon: String? = null,
    var priority: Int? = null,
    var note: String = "",
) {
    fun parseToDto(path: String?): ProjectDto {
        // Arguments are positional, so they must match ProjectDto's constructor order; a fixed 0
        // fills the slot after createdTime, and path passes through unchanged, even when null.
        return ProjectDto(
            id, name, isCompleted,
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
