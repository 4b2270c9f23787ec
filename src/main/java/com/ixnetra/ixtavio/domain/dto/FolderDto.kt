/*
 * Carries folder data between Android components as a mutable Parcelable, and parseToEntity turns
 * it into a Folder that keeps id, parentId, name, note and creation time but drops parentName and
 * both counts. writeToParcel and createFromParcel must handle fields in the same order and with
 * the same types, or each read lands on the wrong value. sortByProperties orders a list by a rank
 * that depends on whether a folder holds folders and projects, picked by order, and then by name.
 */
package com.ixnetra.ixtavio.domain.dto

import android.os.Parcel
import android.os.Parcelable
import com.ixnetra.ixtavio.data.local.entity.Folder

data class FolderDto(
    var id: String = "",
    var parentId:String?  = null,
    var parentName:String?  = null,
    var name:String = "",
    var note:String = "",
    var folderCount: Long = 0,
    var projectCount: Long = 0,
    var createdTime: Long? = null
) : Parcelable {

    /**
     * A null createdTime is replaced by the current time on each call, so two calls on the same
     * dto can give different timestamps.
     */
    fun parseToEntity(): Folder {
        return Folder(
            id, parentId, name, note, createdTime ?: System.currentTimeMillis()
        )
    }

    companion object CREATOR : Parcelable.Creator<FolderDto> {
        override fun createFromParcel(parcel: Parcel): FolderDto {
            // The !! reads for id, name and note depend on writeToParcel having written non-null
            // strings there; createdTime is read as an int flag, then a long only when the flag is
            // non-zero.
            return FolderDto(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<FolderDto?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(parentId)
            writeString(parentName)
            writeString(name)
            writeString(note)
            writeLong(folderCount)
            writeLong(projectCount)

            // Writes a 0 flag for null, or a 1 flag followed by the long, which is the layout
            // createFromParcel reads back.
            createdTime.let {
                if (it == null)
                    writeInt(0)
                else {
                    writeInt(1)
                    writeLong(it)
                }
            }
        }
    }
}

/**
 * Sorts ascending by a rank from the order branch and breaks ties by name using String's
 * case-sensitive compare, so "Zeta" comes before "alpha"; sortedWith returns a new, stable-sorted
 * list. Counts that match no case rank 0, alongside the first group.
 */
fun List<FolderDto>.sortByProperties(order: Int = 0): List<FolderDto> {


    return this.sortedWith(compareBy({ it ->
        when (order) {
            // Example: A(2 folders, 0 projects), B(0, 3), C(0, 1) and D(0, 0) rank 2, 4, 6 and 8,
            // giving A, B, C, D, while a folder holding both kinds ranks 0 and leads.
            0 ->  {
                when {
                    it.folderCount > 0 && it.projectCount > 0 -> 0
                    it.folderCount > 0 && it.projectCount == 0L -> 2
                    it.folderCount == 0L && it.projectCount > 1 -> 4
                    it.folderCount == 0L && it.projectCount == 1L -> 6
                    it.folderCount == 0L && it.projectCount == 0L -> 8
                    else -> 0
                }
            }
            // Both kinds first, then projects only, then folders only, then empty.
            1 -> {
                when {
                    it.folderCount > 0 && it.projectCount > 0 -> 0
                    it.folderCount == 0L && it.projectCount > 0 -> 2
                    it.folderCount > 0 && it.projectCount < 1 -> 4
                    it.folderCount == 0L && it.projectCount < 1 -> 6
                    else -> 0
                }
            }
            // Projects only first, then both kinds, then folders only, then empty.
            2 -> {
                when {

                    it.folderCount == 0L && it.projectCount > 0 -> 0
                    it.folderCount > 0 && it.projectCount > 0 -> 2
                    it.folderCount != 0L && it.projectCount == 0L -> 4
                    it.folderCount == 0L && it.projectCount == 0L -> 6
                    else -> 0
                }
            }
            // Both kinds, then folders only, then projects only, then empty.
            3 -> {
                when {
                    it.folderCount > 0 && it.projectCount != 0L -> 0
                    it.folderCount != 0L && it.projectCount == 0L -> 1
                    it.folderCount == 0L && it.projectCount != 0L -> 2
                    it.folderCount == 0L && it.projectCount == 0L -> 3
                    else -> 0
                }
            }
            // Both kinds, then projects only, then empty, with folders-only entries last.
            4 -> {
                when {
                    it.folderCount != 0L && it.projectCount != 0L -> 0
                    it.folderCount == 0L && it.projectCount != 0L -> 1
                    it.folderCount == 0L && it.projectCount == 0L -> 2
                    it.folderCount != 0L && it.projectCount == 0L -> 3
                    else -> 0
                }
            }
            // The ranks are written out of order but give both kinds, projects only, folders only,
            // empty, which is the same sequence as the else branch.
            5 -> {
                when {
                    it.folderCount != 0L && it.projectCount != 0L -> 0
                    it.folderCount == 0L && it.projectCount != 0L -> 1
                    it.folderCount == 0L && it.projectCount == 0L -> 3
                    it.folderCount != 0L && it.projectCount == 0L -> 2
                    else -> 0
                }
            }
            else -> {
                when {
                    it.folderCount != 0L && it.projectCount != 0L -> 0
                    it.folderCount == 0L && it.projectCount != 0L -> 1
                    it.folderCount != 0L && it.projectCount == 0L -> 2
                    it.folderCount == 0L && it.projectCount == 0L -> 3
                    else -> 0
                }
            }
        }
    }, {
        // Secondary key, compared only when two entries share a rank.
        it.name
    }))
}
