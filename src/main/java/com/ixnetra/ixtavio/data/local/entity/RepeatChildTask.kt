/*
 * A child occurrence of a repeating task, stored as a serializable and parcelable record that can
 * be turned into a TaskDto. writeToParcel and CREATOR.createFromParcel must stay in lockstep. Each
 * nullable number is written as a 1/0 presence flag, followed by its value only when the flag is
 * 1. Steps are written as a count followed by each step. Adding, removing or reordering a field
 * means changing both methods the same way, or every later field is read from the wrong position.
 */
package com.ixnetra.ixtavio.data.local.entity

import android.os.Parcel
import android.os.Parcelable
import com.ixnetra.ixtavio.domain.dto.TaskDto
import kotlinx.serialization.Serializable

/**
 * Every constructor parameter has a default, so the class can also be built with no arguments.
 */
@Serializable
data class RepeatChildTask(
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
    var repeatParentId: String = "",
    var count: Long = 1
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RepeatChildTask> =
            object : Parcelable.Creator<RepeatChildTask> {
                // id, name, note and repeatParentId are non-null properties, so writeToParcel
                // always writes a string for them; the !! here relies on that.
                override fun createFromParcel(parcel: Parcel): RepeatChildTask =
                    RepeatChildTask(
                        id = parcel.readString()!!,
                        name = parcel.readString()!!,
                        isCompleted = parcel.readInt() != 0,
                        completedTime = if (parcel.readInt() == 0) null else parcel.readLong(),
                        createdTime = parcel.readLong(),
                        steps = List(parcel.readInt()) { TaskStep.CREATOR.createFromParcel(parcel) },
                        repeatType = if (parcel.readInt() == 0) null else parcel.readInt(),
                        favorite = parcel.readInt() != 0,
                        parentId = parcel.readString(),
                        priority = if (parcel.readInt() == 0) null else parcel.readInt(),
                        startDate = if (parcel.readInt() == 0) null else parcel.readLong(),
                        endDate = if (parcel.readInt() == 0) null else parcel.readLong(),
                        startTime = if (parcel.readInt() == 0) null else parcel.readLong(),
                        endTime = if (parcel.readInt() == 0) null else parcel.readLong(),
                        timezoneId = parcel.readString(),
                        note = parcel.readString()!!,
                        shouldCreateChildDate = if (parcel.readInt() == 0) null else parcel.readLong(),
                        repeatParentId = parcel.readString()!!,
                        count = parcel.readLong(),
                    )

                // Returns an array of the requested size with every slot null.
                override fun newArray(size: Int): Array<RepeatChildTask?> = arrayOfNulls(size)
            }
    }

    // The resulting DTO carries the repeat parent's id, not this child's own id.
    fun parseToTaskDto(parentId: String?): TaskDto =
        TaskDto(
            repeatParentId,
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
            repeatChild = this,
        )

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // This write order is the read order in createFromParcel.
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(if (isCompleted) 1 else 0)
        // A null completedTime writes a single int 0. A value of 1700 writes 1 and then the long
        // 1700. The reader checks that int before deciding whether to read a long.
        completedTime?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        dest.writeLong(createdTime)
        // The reader builds a list of exactly this many elements, so the count must come before
        // the steps.
        dest.writeInt(steps.size)
        // Each step uses TaskStep's own parcel format, which TaskStep.CREATOR must read back in
        // the same order.
        steps.forEach { it.writeToParcel(dest, flags) }
        repeatType?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeInt(if (favorite) 1 else 0)
        // writeString accepts null and readString returns it, so parentId and timezoneId need no
        // presence flag.
        dest.writeString(parentId)
        priority?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        startDate?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        endDate?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        startTime?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        endTime?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        dest.writeString(timezoneId)
        dest.writeString(note)
        shouldCreateChildDate?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        dest.writeString(repeatParentId)
        // count is the last value written and must stay the last value read.
        dest.writeLong(count)
    }
}
