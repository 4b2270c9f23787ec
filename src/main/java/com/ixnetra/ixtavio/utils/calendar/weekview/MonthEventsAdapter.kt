/*
 * Adapts CalendarStats to a caller-supplied OnMonthChangeListener. Entry loading is forwarded
 * unchanged, and day scores are computed locally from Calendar fields.
 */
package com.ixnetra.ixtavio.utils.calendar.weekview

import app.date.CalendarStats
import app.date.WeekViewEvent
import java.util.Calendar

class MonthEventsAdapter(onMonthChangeListener: OnMonthChangeListener) : CalendarStats {
    var onMonthChangeListener: OnMonthChangeListener = onMonthChangeListener
        private set

    override fun getDayScore(day: Calendar?, forLatest: Boolean): Double {
        // forLatest picks day-of-year, otherwise week-of-year. For example, the 32nd day of the
        // year scores 32.0 with forLatest true. A null day throws because of the !! operator.
        return day!!.get(if (forLatest) Calendar.DAY_OF_YEAR else Calendar.WEEK_OF_YEAR).toDouble()
    }

    override fun loadEntries(
        newYear: Int,
        newMonth: Int,
        startDay: Long,
        endDay: Int
    ): List<WeekViewEvent> {
        return onMonthChangeListener.loadEvents(newYear, newMonth, startDay, endDay)
    }

    fun interface OnMonthChangeListener {
        fun loadEvents(newYear: Int, newMonth: Int, startDate: Long, endDate: Int): List<WeekViewEvent>
    }
}
