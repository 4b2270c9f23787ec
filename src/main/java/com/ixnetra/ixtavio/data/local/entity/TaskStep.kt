/*
 * Carries one step's id, text and completion flag, serializable by kotlinx and parcelable through
 * hand-written code: writeToParcel writes id, value, then completed, and Creator reads those
 * fields back in that order.
 */
package com.ixnetra.ixtavio.data.local.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class TaskStep(
    var id :String = "",
    var value :String = "",
    var completed :Boolean = false
):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.value)
        // Completion travels as 1 or 0, and reading treats any nonzero int as true.
        out.writeInt(if(completed) 1 else 0)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskStep> = Creator()
    }
    class Creator : Parcelable.Creator<TaskStep> {
        override fun createFromParcel(parcel: Parcel): TaskStep {
            // Reads must match the write order, and each !! throws if a null string comes back.
            return TaskStep(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<TaskStep?> {
            return arrayOfNulls(size)
        }
    }
}
