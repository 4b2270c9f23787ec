/*
 * Contract for loading a week's events and scoring a single calendar day.
 */
package app.date

import java.util.Calendar

interface CalendarStats {
    fun loadEntries(week: Int, year: Int, timeGroup: Long, previousEventId: Int): List<WeekViewEvent?>?
    fun getDayScore(calendar: Calendar?, todayHighlight: Boolean): Double
}
