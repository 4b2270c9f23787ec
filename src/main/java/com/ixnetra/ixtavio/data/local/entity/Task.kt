package com.ixnetra.ixtavio.data.local.entity

import com.ixnetra.ixtavio.domain.dto.TaskDto

data class Task(
    var id: String = "",
    var name: String = "",
    var isCompleted: Boolean = false,
    var completedTime: Long? = null,
    var createdTime: Long = 0,
    var steps: List<TaskStep> = listOf(),
    var repeatType: Int? = null,
    var favorite: Boolean = false,

    var parentId: String? = null,
    var priority: Int? = null,
    var startDate: Long? = null,
    var endDate: Long? = null,
    var startTime: Long? = null,
    var endTime: Long? = null,
    var timezoneId: String? = null,
    var note: String = "",
    var shouldCreateChildDate: Long? = null,
) {
    /**
     * The parentId argument becomes the DTO's parentName, while this task's own parentId is
     * copied unchanged, so the stored parent is never overwritten. repeatTask is passed through as
     * given and may be null.
     */
    fun parseToDto(parentId: String?, repeatTask: RepeatChildTask?) = TaskDto(
        id = id,
        name = name,
        isCompleted = isCompleted,
        completedTime = completedTime,
        createdTime = createdTime,
        steps = steps,
        repeatType = repeatType,
        favorite = favorite,
        parentId = this.parentId,
        parentName = parentId,
        priority = priority,
        startDate = startDate,
        endDate = endDate,
        startTime = startTime,
        endTime = endTime,
        timezoneId = timezoneId,
        note = note,
        shouldCreateChildDate = shouldCreateChildDate,
        repeatChild = repeatTask
    )

}
