/*
 * Carries a project between Android components as a Parcelable and turns it into the Project
 * entity. The parcel constructor must read fields in exactly the order writeToParcel writes them.
 * Each nullable number goes in behind an int flag, so both methods must change together.
 * taskCount, parentName and isOneStepActions travel in the parcel but are not passed to the
 * entity.
 */
package com.ixnetra.ixtavio.domain.dto

import android.os.Parcel
import android.os.Parcelable
import com.ixnetra.ixtavio.data.local.entity.Project

data class ProjectDto(
    var id: String = "",
    var name: String = "",
    var isCompleted: Boolean = false,
    var completedTime: Long? = null,
    var startDate: Long? = null,
    var endDate: Long? = null,
    var createdTime: Long? = null,
    var taskCount: Long = 0L,
    var parentId: String? = null,
    var icon: String? = null,
    var priority: Int? = null,
    var note: String = "",
    var parentName: String? = null,
    var isOneStepActions: Boolean? = null
) : Parcelable {

    /**
     * When createdTime is null, the entity gets the current clock time, so parsing the same DTO
     * twice can give different creation times.
     */
    fun parseToEntity(): Project {
        return Project(
            id = id,
            name = name,
            isCompleted = isCompleted,
            completedTime = completedTime,
            startDate = startDate,
            endDate = endDate,
            createdTime = createdTime ?: System.currentTimeMillis(),
            parentId = parentId,
            icon = icon,
            priority = priority,
            note = note
        )
    }

    /**
     * The !! reads on id, name and note rely on writeToParcel always writing these non-null
     * strings; a parcel from elsewhere with a null there throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(if (isCompleted) 1 else 0)
        
        // Null writes a single 0; a value such as 1234 writes 1 then 1234, which the constructor's
        // flag check undoes.
        completedTime?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        startDate?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        endDate?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        createdTime?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        parcel.writeLong(taskCount)
        parcel.writeString(parentId)
        parcel.writeString(icon)
        
        priority?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(note)
        parcel.writeString(parentName)

        // Three states fit in two ints: null writes 0, false writes 1 then 0, and true writes 1
        // then 1.
        isOneStepActions?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds the creator through the static field named CREATOR, which this named companion
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<ProjectDto> {
        override fun createFromParcel(parcel: Parcel): ProjectDto = ProjectDto(parcel)
        override fun newArray(size: Int): Array<ProjectDto?> = arrayOfNulls(size)
    }
}
