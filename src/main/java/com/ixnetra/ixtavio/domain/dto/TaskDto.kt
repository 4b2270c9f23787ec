/*
 * Carries a task's fields in a mutable, parcelable and serializable form and converts them into
 * storage entities. One method builds a Task. The other builds a RepeatChildTask whose
 * repeat-specific fields come from the attached repeatChild. Neither entity receives parentName.
 */
package com.ixnetra.ixtavio.domain.dto

import android.os.Parcelable
import com.ixnetra.ixtavio.data.local.entity.RepeatChildTask
import com.ixnetra.ixtavio.data.local.entity.Task
import com.ixnetra.ixtavio.data.local.entity.TaskStep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an instance can be created with only some fields set.
 */
@Parcelize
@Serializable
data class TaskDto(
    var id: String = "",
    var name: String = "",
    var isCompleted: Boolean = false,
    var completedTime: Long? = null,
    var createdTime: Long? = null,
    var steps: List<TaskStep> = listOf(),
    var repeatType: Int? = null,
    var favorite: Boolean = false,
    var parentId: String? = null,
    var parentName: String? = null,
    var priority: Int? = null,
    var startDate: Long? = null,
    var endDate: Long? = null,
    var startTime: Long? = null,
    var endTime: Long? = null,
    var timezoneId: String? = null,
    var note: String = "",
    var shouldCreateChildDate: Long? = null,
    var repeatChild: RepeatChildTask? = null
): Parcelable {

    fun parseToEntity(): Task {
        // Arguments are positional, so their order must match the Task constructor. A null
        // createdTime becomes the current clock time.
        return Task(
            id, name, isCompleted, completedTime, createdTime ?: System.currentTimeMillis(), steps,
            repeatType, favorite, parentId, priority, startDate, endDate, startTime, endTime, timezoneId, note, shouldCreateChildDate
        )
    }

    // The child keeps its own id while taking the remaining fields from this task
    fun parseToRepeatChildCustom(): RepeatChildTask {
        // repeatChild must be set before this call, or the not-null assertions throw.
        // repeatParentId and count are copied from it unchanged.
        return RepeatChildTask(
            repeatChild!!.id, name, isCompleted, completedTime, createdTime ?: System.currentTimeMillis(), steps,
            repeatType, favorite, parentId, priority, startDate, endDate, startTime, endTime, timezoneId, note, shouldCreateChildDate,
            repeatChild!!.repeatParentId, repeatChild!!.count
        )
    }
}
