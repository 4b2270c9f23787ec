package app.date

import java.util.Calendar

import z8.l_2

object DateUtils {
    @JvmStatic
    fun isSameDay(dayOne: Calendar, dayTwo: Calendar): Boolean = l_2(dayOne.timeInMillis).h(l_2(dayTwo.timeInMillis))

    // Start of the current day
    @JvmStatic
    fun today(): Calendar = Calendar.getInstance(). also {
        // Clearing every field below the day gives midnight in the default time zone.
        it[Calendar.HOUR_OF_DAY] = 0
        it[Calendar.MINUTE] = 0
        it[Calendar.SECOND] = 0
        it[Calendar.MILLISECOND] = 0
    }
}
