/*
 * Turns an hour from 0 to 23 into a label, either 24-hour or AM/PM.
 */
package app.calendar.day

import utils.TimeText

object HourFormatter {
    fun formatHour(hour: Int, is24HourFormat: Boolean): String {
        return if (is24HourFormat) {
            "${TimeText.hourText(hour)}:00"
        } else {
            // For example, 15 gives "3 PM", 0 gives "12 AM".
            when (hour) {
                0 -> "12 AM"
                12 -> "12 PM"
                in 13..23 -> "${hour - 12} PM"
                else -> "$hour AM"
            }
        }
    }
}
