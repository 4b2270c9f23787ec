/*
 * Holds one calendar event in mutable fields and breaks an event that crosses midnight into one
 * part per calendar day. Both split methods move the end back one millisecond and return the event
 * itself when that still lands on the start's day. Otherwise they build a part for the start's
 * day, one for each day in between, and one for the end's day when the end is after its midnight.
 * Each part copies id, name, priority, color, completion and isCanMove, is marked isMoreDay, and
 * carries a 1-based dayType and the shared day count.
 */
package app.date

import android.util.Log
import java.util.Calendar
import org.joda.time.Instant

/**
 * The split methods set the private fields actualStart, actualEnd, dayType and numberOfDays on the
 * parts they build, and toString prints every field.
 */
data class WeekViewEvent(
    var id: String = "",
    var startTime: Calendar? = null,
    private var actualStart: Calendar? = null,
    var endTime: Calendar? = null,
    private var actualEnd: Calendar? = null,
    var name: String? = null,
    private var location: String? = null,
    private var accountName: String? = null,
    var isCompleted: Boolean = false,
    var priority: Int? = null,
    var color: Int = 0,
    var isAllDay: Boolean = false,
    private var dayType: Int = 0/* 0: single day, otherwise 1-based index of the day within a multi-day event */,
    var isMoreDay: Boolean = false,
    private var numberOfDays: Long = 0,
    private var isAlreadySet: Boolean = false,
    private var myDay: Int = 0,
    var isCanMove: Boolean = true
) : Cloneable {
    /**
     * Starts from the all-defaults primary constructor and then assigns the given values, so
     * priority, color, dayType and numberOfDays keep their defaults.
     */
    constructor(
        id: String,
        name: String?,
        location: String?,
        startTime: Calendar?,
        endTime: Calendar?,
        isAllDay: Boolean,
        accountName: String?,
        isCanMove: Boolean
    ) : this() {
        this.id = id
        this.name = name
        this.location = location
        this.startTime = startTime
        this.endTime = endTime
        this.isAllDay = isAllDay
        this.accountName = accountName
        this.isCanMove = isCanMove
    }

    /**
     * Shorter form with isAllDay false and isCanMove true.
     */
    constructor(
        id: String,
        name: String?,
        location: String?,
        startTime: Calendar?,
        endTime: Calendar?,
        accountName: String?
    ) : this(id, name, location, startTime, endTime, false, accountName, true)

    /**
     * Shortest form, which also leaves location null.
     */
    constructor(
        id: String,
        name: String?,
        startTime: Calendar?,
        endTime: Calendar?,
        accountName: String?
    ) : this(id, name, null, startTime, endTime, accountName)

    /**
     * Object.clone makes a shallow copy: the clone shares the same Calendar instances, so changing
     * startTime or endTime in place changes both events.
     */
    public override fun clone(): WeekViewEvent {
        return super.clone() as WeekViewEvent
    }

    /*
     * Splits an event spanning several days into one event per day.
     */
    fun splitByDay(): List<WeekViewEvent> {
        val weekViewEventList = ArrayList<WeekViewEvent>()
        val endTime = endTime!!
        val endTimeDuplicate = this.endTime!!.clone() as Calendar
        // Moving the end back one millisecond makes an end at exactly midnight count as the day
        // before: Mon 09:00 to Tue 00:00 compares Monday with Mon 23:59:59.999 and stays unsplit.
        endTimeDuplicate.add(Calendar.MILLISECOND, -1)
        val startTime = startTime!!
        if (!DateUtils.isSameDay(startTime, endTimeDuplicate)) {
            Log.e("jmore$name", "${Instant(startTime)}".toString() + "," + "${Instant(endTime)}")
            // Rounded day count of the shortened span: Mon 09:00 to Wed 15:00 is 54 hours less 1
            // ms, 2.25 days, so 2; Mon 22:00 to Tue 02:00 is about 0.17, so 0.
            val noofdays =
                Math.round((endTimeDuplicate.timeInMillis - startTime.timeInMillis).toFloat() / (1000 * 60 * 60 * 24))
                    .toLong()
            // The first part runs from the original start to a clone of it with only the hour set
            // to 12; minutes, seconds and milliseconds stay as in the start.
            val toDayEvent =
                WeekViewEvent(
                    id, name, location, startTime,
                    startTime.clone().run {
                        this as Calendar
                        set(Calendar.HOUR_OF_DAY, 12)
                        this
                    }, isAllDay, accountName, isCanMove
                ).apply {
                    priority = this@WeekViewEvent.priority
                    isCompleted = this@WeekViewEvent.isCompleted
                    isMoreDay = true
                    dayType = 1
                    // These point at the original event's own Calendar objects, not copies.
                    actualStart = this@WeekViewEvent.startTime
                    actualEnd = this@WeekViewEvent.endTime
                    numberOfDays = noofdays
                    color = this@WeekViewEvent.color
                }
            weekViewEventList.add(toDayEvent)
            // temp walks forward one calendar day at a time from the day after the start, keeping
            // the start's time of day.
            var temp = startTime.clone() as Calendar
            temp.add(Calendar.DATE, 1)
            Log.e("jtestbefore", name + "${Instant(temp.timeInMillis)}")
            // Each ++index inside apply changes this local, so successive parts get dayType 2, 3
            // and so on.
            var index = 1
            // The loop ends only on the end's own day, so endTime must be later than startTime or
            // temp never reaches it; Mon 09:00 to Wed 15:00 makes one middle part, for Tuesday.
            while (!DateUtils.isSameDay(temp, endTime)) {
                val sDay = temp.clone() as Calendar
                val eDay = sDay.clone() as Calendar
                eDay.set(Calendar.HOUR_OF_DAY, 12)

                // Middle parts get a null location, unlike the first and last parts.
                weekViewEventList.add(
                    WeekViewEvent(
                        id, name, null, sDay, eDay, isAllDay, accountName, isCanMove
                    ).apply {
                        priority = this@WeekViewEvent.priority
                        color = this@WeekViewEvent.color
                        isCompleted = this@WeekViewEvent.isCompleted
                        isMoreDay = true
                        actualStart = this@WeekViewEvent.startTime
                        actualEnd = this@WeekViewEvent.endTime
                        ++index
                        dayType = index
                        numberOfDays = noofdays
                    }
                )
                temp.add(Calendar.DATE, 1)
            }
            // An end at exactly midnight leaves nothing on the end's day: the loop's last part
            // already covered the day before.
            if (DateUtils.isSameDay(endTime, endTimeDuplicate)) {
                // For Mon 09:00 to Wed 15:00 the shortened end is still Wednesday, so this last
                // part starts at the end's date with hour 11, ends at the original end and gets
                // dayType 3; it sets no actualStart or actualEnd.
                val eDay = endTime.clone() as Calendar
                eDay.set(Calendar.HOUR_OF_DAY, 11)

                weekViewEventList.add(
                    WeekViewEvent(
                        id,
                        startTime = eDay,
                        endTime = endTime,
                        name = name,
                        location = location, accountName = accountName, isAllDay = isAllDay, isCanMove = isCanMove
                    ).apply {
                        priority = this@WeekViewEvent.priority
                        isCompleted = this@WeekViewEvent.isCompleted
                        color = this@WeekViewEvent.color
                        isMoreDay = true
                        numberOfDays = noofdays
                        ++index
                        dayType = index
                    }
                )
            }
        } else {
            // A single-day event is returned as itself, not a copy, so changing the list item
            // changes this event.
            weekViewEventList.add(this)
        }
        return weekViewEventList
    }

    /*
     * Same as splitByDay, but each part covers the whole day.
     */

    fun splitByDayWholeDay(): List<WeekViewEvent> {
        val weekViewEventList = ArrayList<WeekViewEvent>()
        val endTime = endTime!!
        val endTimeDuplicate = this.endTime!!.clone() as Calendar
        endTimeDuplicate.add(Calendar.MILLISECOND, -1)
        val startTime = startTime!!
        if (!DateUtils.isSameDay(startTime, endTimeDuplicate)) {
            Log.e("jmore$name", "${Instant(startTime)}".toString() + "," + "${Instant(endTime)}")
            // Same rounded count as in splitByDay; since this local shares the field's name, the
            // parts assign it through this.numberOfDays.
            val numberOfDays =
                Math.round((endTimeDuplicate.timeInMillis - startTime.timeInMillis).toFloat() / (1000 * 60 * 60 * 24))
                    .toLong()
            // Here the first part ends at 23:59 of the start's day, for example Mon 09:00 to Mon
            // 23:59.
            val toDayEvent =
                WeekViewEvent(
                    id, name, location, startTime,
                    startTime.clone().run {
                        this as Calendar
                        set(Calendar.HOUR_OF_DAY, 23)
                        set(Calendar.MINUTE, 59)
                        this
                    }, isAllDay, accountName, isCanMove
                ).apply {
                    priority = this@WeekViewEvent.priority
                    isCompleted = this@WeekViewEvent.isCompleted
                    isMoreDay = true
                    dayType = 1
                    actualStart = this@WeekViewEvent.startTime
                    actualEnd = this@WeekViewEvent.endTime
                    this.numberOfDays = numberOfDays
                    color = this@WeekViewEvent.color
                }
            weekViewEventList.add(toDayEvent)
            var temp = startTime.clone() as Calendar
            temp.add(Calendar.DATE, 1)
            Log.e("jtestbefore", name + "${Instant(temp.timeInMillis)}")
            var index = 1
            while (!DateUtils.isSameDay(temp, endTime)) {
                // Middle parts span 00:00 to 23:59 of their day; seconds and milliseconds stay as
                // in the original start.
                val sDay = temp.clone() as Calendar
                sDay.set(Calendar.HOUR_OF_DAY, 0)
                sDay.set(Calendar.MINUTE, 0)
                val eDay = sDay.clone() as Calendar
                eDay.set(Calendar.HOUR_OF_DAY, 23)
                eDay.set(Calendar.MINUTE, 59)

                weekViewEventList.add(
                    WeekViewEvent(
                        id, name, null, sDay, eDay, isAllDay, accountName, isCanMove
                    ).apply {
                        priority = this@WeekViewEvent.priority
                        color = this@WeekViewEvent.color
                        isCompleted = this@WeekViewEvent.isCompleted
                        isMoreDay = true
                        actualStart = this@WeekViewEvent.startTime
                        actualEnd = this@WeekViewEvent.endTime
                        ++index
                        dayType = index
                        this.numberOfDays = numberOfDays
                    }
                )
                temp.add(Calendar.DATE, 1)
            }
            // As in splitByDay, an end at exactly midnight adds no part on the end's day.
            if (DateUtils.isSameDay(endTime, endTimeDuplicate)) {
                // The last part runs from 00:00 of the end's day to the original end, for example
                // Wed 00:00 to Wed 15:00 for an event ending Wed 15:00.
                val eDay = endTime.clone() as Calendar
                eDay.set(Calendar.HOUR_OF_DAY, 0)
                eDay.set(Calendar.MINUTE, 0)
                weekViewEventList.add(
                    WeekViewEvent(
                        id, startTime = eDay,
                        endTime = endTime, name = name, location = location, accountName = accountName,
                        isAllDay = isAllDay, isCanMove = isCanMove
                    ).apply {
                        priority = this@WeekViewEvent.priority
                        isCompleted = this@WeekViewEvent.isCompleted
                        color = this@WeekViewEvent.color
                        isMoreDay = true
                        this.numberOfDays = numberOfDays
                        ++index
                        dayType = index
                    }
                )
            }
        } else {
            weekViewEventList.add(this)
        }

        return weekViewEventList
    }

    /**
     * Replaces the generated data class string so that the private fields appear too, under labels
     * such as noofday and daytype.
     */
    override fun toString(): String {
        return "WeekViewEvent(" +
                "id=$id, " +
                "startTime=$startTime, " +
                "actualstart=$actualStart, " +
                "endTime=$endTime, " +
                "actualend=$actualEnd, " +
                "name=$name, " +
                "location=$location, " +
                "accountname=$accountName, " +
                "isCompleted=$isCompleted, " +
                "priority=$priority, " +
                "color=$color, " +
                "isAllDay=$isAllDay, " +
                "daytype=$dayType, " +
                "isIsmoreday=$isMoreDay, " +
                "noofday=$numberOfDays, " +
                "isAlreadyset=$isAlreadySet, " +
                "myday=$myDay, " +
                "isCanMove=$isCanMove" +
                ")"
    }
}
