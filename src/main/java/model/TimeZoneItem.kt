package model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A time zone in the picker: its id (as "Europe/Paris"), its name, and the city, offset and
 * region it is listed with.
 */
@Parcelize
data class TimeZoneItem(
    val id: String,
    val name: String,
    val city: String,
    val state: String,
    val country: String,
) : Parcelable
