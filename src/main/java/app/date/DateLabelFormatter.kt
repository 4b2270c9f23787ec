/*
 * Turns Calendar dates, times and hour numbers into display label strings.
 */
package app.date

import java.util.Calendar

interface DateLabelFormatter {
    fun formatDate(calendar: Calendar?): String

    fun formatTime(calendar: Calendar?): String

    fun formatHour(hour: Int): String
}
