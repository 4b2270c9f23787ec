/*
 * Helpers that work on java.util.Calendar at the level of whole days.
 */
package app.date

import java.util.Calendar

import org.joda.time.LocalDate

object DateUtils {
    /**
     * Each instant is turned into a Joda LocalDate in the default time zone, so only the dates are
     * compared.
     */
    @JvmStatic
    fun isSameDay(dayOne: Calendar, dayTwo: Calendar): Boolean = LocalDate(dayOne.timeInMillis).isEqual(LocalDate(dayTwo.timeInMillis))

    // Start of the current day
    @JvmStatic
    fun today(): Calendar = Calendar.getInstance(). also {
        it[Calendar.HOUR_OF_DAY] = 0
        it[Calendar.MINUTE] = 0
        it[Calendar.SECOND] = 0
        it[Calendar.MILLISECOND] = 0
    }
}
