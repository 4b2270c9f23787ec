/*
 * Runs the calendar tab, the day view and the week view against a database holding a timed meeting
 * and an untimed holiday on today's date. Helpers draw a WeekView onto a bitmap, read where it
 * placed each event through reflection, and then tap and drag at those rectangles. The tests check
 * page switching, the screens each button opens, all-day folding, and that a drag stores new start
 * and end times.
 */
package com.ixnetra.ixtavio

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.binding.CalendarContainerBinding
import app.binding.CalendarDayBinding
import app.binding.CalendarWeekBinding
import app.calendar.CalendarWeekFragment
import app.calendar.day.CalendarDayFragment
import app.calendar2.HomeFragment
import com.ixnetra.ixtavio.data.local.entity.Task
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.TaskDto
import com.ixnetra.ixtavio.ui.account.AccountActivity
import com.ixnetra.ixtavio.ui.add.task.AddTaskActivity
import com.ixnetra.ixtavio.ui.main.MainActivity
import com.ixnetra.ixtavio.ui.settings.SettingsActivity
import com.ixnetra.ixtavio.utils.calendar.weekview.WeekView
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J23 the calendar tab, J24 the day view, J25 the week view. */
class CalendarTest : AppTest() {

    /**
     * Today in the local zone at the given hour, with minutes and smaller fields cleared.
     */
    private fun today(hour: Int) = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    /**
     * Midnight UTC of today's local date: at 01:00 on the 5th in UTC+2 it is still the 4th in UTC,
     * yet this gives the 5th at 00:00 UTC.
     */
    private fun utcToday() = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        val local = today(0)
        clear(); set(local[Calendar.YEAR], local[Calendar.MONTH], local[Calendar.DAY_OF_MONTH])
    }.timeInMillis

    /**
     * The meeting runs from 10 to 11 today; the holiday has dates but no times, so it is an
     * all-day task.
     */
    private fun givenAMeetingAndAHoliday() = runBlocking {
        db.taskRepository.upsertTasks(listOf(
            Task("t1", "Meeting", startDate = utcToday(), endDate = utcToday(), startTime = today(10).timeInMillis, endTime = today(11).timeInMillis),
            Task("t2", "Holiday", startDate = utcToday(), endDate = utcToday()),
        ))
    }

    private fun calendarTab(screen: Int): MainActivity {
        // In these tests main screen 2 is the calendar tab, calendar screen 0 is the day view and
        // 1 is the week view.
        Preferences.lastMainScreen = 2
        Preferences.lastCalendarScreen = screen
        return start(MainActivity::class.java).get()
    }

    private fun draw(view: WeekView) {
        // Drawing is what makes the view compute the event rectangles; the bitmap matches the
        // view's laid-out size.
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        waitFor { true }
    }

    /** Where the week view drew each task, by name. */
    private fun drawn(view: WeekView): Map<String, RectF> {
        draw(view)
        // Drawn again after scrolling to 9:00, so the meeting from 10 to 11 falls within the
        // visible hours.
        view.goToHour(9.0)
        draw(view)
        val rects = com.alamkanak.weekview.WeekView::class.java.getDeclaredField("mEventRects").apply { isAccessible = true }.get(view) as List<*>
        // Events without a rectangle were not drawn and are dropped; the map is keyed by event
        // name.
        return rects.mapNotNull { rect ->
            val field = { name: String -> rect!!.javaClass.getField(name).apply { isAccessible = true }.get(rect) }
            (field("rectF") as RectF?)?.let { (field("event") as com.alamkanak.weekview.WeekViewEvent).name to it }
        }.toMap()
    }

    private fun touch(view: WeekView, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    private fun tap(view: WeekView, x: Float, y: Float) {
        touch(view, MotionEvent.ACTION_DOWN, x, y)
        touch(view, MotionEvent.ACTION_UP, x, y)
        // Advances the main looper 400 ms so the tap's delayed handling runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    private fun drag(view: WeekView, rect: RectF, right: Float, down: Float) {
        touch(view, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY())
        // Holding for 800 ms before moving turns the press into a long press, which starts the
        // drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        touch(view, MotionEvent.ACTION_MOVE, rect.centerX() + right, rect.centerY() + down)
        touch(view, MotionEvent.ACTION_UP, rect.centerX() + right, rect.centerY() + down)
        waitFor { true }
    }

    private fun started(main: MainActivity): android.content.Intent {
        var intent: android.content.Intent? = null
        // Keeps the intent when it is taken, since nextStarted will not return it twice.
        waitFor("a screen started") { nextStarted(main).also { intent = it } != null }
        return intent!!
    }

    private fun stored(id: String) = runBlocking { db.taskRepository.getTaskById(id) }!!

    @Test
    fun theTabSwitchesViewsAndOpensSettingsAndTheEditor() {
        val main = calendarTab(1)
        val home = main.all().filterIsInstance<HomeFragment>().single().binding as CalendarContainerBinding
        waitFor { home.vpCalendar.currentItem == 1 }
        // The title shows the month name in the device locale.
        assertEquals(SimpleDateFormat("MMMM", Locale.getDefault()).format(System.currentTimeMillis()), home.tvTitle.text.toString())
        click(home.ivDay)
        assertEquals(0, home.vpCalendar.currentItem)
        click(home.ivWeek)
        assertEquals(1, home.vpCalendar.currentItem)

        click(home.ivSettings)
        assertEquals(SettingsActivity::class.java.name, nextStarted(main)!!.component!!.className)
        click(home.fab)
        waitFor("the editor") { nextStarted(main)?.component?.className == AddTaskActivity::class.java.name }

        // Once the free task limit is reached, the add button opens the account screen with a
        // toast instead of the editor.
        Preferences.createdTaskCount = Preferences.FREE_TASK_LIMIT
        Preferences.updateLimitsCount()
        click(home.fab)
        waitFor("the account screen") { nextStarted(main)?.component?.className == AccountActivity::class.java.name }
        assertEquals(main.getString(R.string.free_trial_limit_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theDayViewShowsTheDaysTasksOpensAndMovesThem() {
        givenAMeetingAndAHoliday()
        val main = calendarTab(0)
        val day = main.all().filterIsInstance<CalendarDayFragment>().single().binding as CalendarDayBinding
        waitFor { day.weekView.width > 0 }
        val tasks = drawn(day.weekView)
        assertEquals(setOf("Meeting", "Holiday"), tasks.keys)
        val meeting = tasks.getValue("Meeting")
        // A one-hour meeting is drawn one hourHeight tall, within 2 px.
        assertEquals(day.weekView.hourHeight.toFloat(), meeting.height(), 2f)
        waitFor("the all-day arrow") { day.ivArrow.visibility == View.VISIBLE }
        // The arrow folds the all-day row and hides the holiday; a second click shows it again,
        // and the arrow stays visible.
        click(day.ivArrow)
        assertEquals(setOf("Meeting"), drawn(day.weekView).keys)
        click(day.ivArrow)
        assertEquals(setOf("Meeting", "Holiday"), drawn(day.weekView).keys)
        assertEquals(View.VISIBLE, day.ivArrow.visibility)

        tap(day.weekView, meeting.centerX(), meeting.centerY())
        val opened = started(main)
        assertEquals(AddTaskActivity::class.java.name, opened.component!!.className)
        assertEquals("t1", (opened.extras!!.get("TASK") as TaskDto).id)

        // The day view stays on its day however far sideways a task is dragged.
        drag(day.weekView, meeting, day.weekView.width.toFloat(), day.weekView.hourHeight.toFloat())
        // Dragging one hourHeight down moves the meeting from 10-11 to 11-12.
        waitFor("the meeting an hour later") { stored("t1").startTime == today(11).timeInMillis }
        assertEquals(today(12).timeInMillis, stored("t1").endTime)
    }

    @Test
    fun theWeekViewStartsOnTheChosenDayAndOpensTasksAndDays() {
        givenAMeetingAndAHoliday()
        Preferences.startWeek = Calendar.SUNDAY
        val main = calendarTab(1)
        val week = main.all().filterIsInstance<CalendarWeekFragment>().single().binding as CalendarWeekBinding
        waitFor { week.weekView.width > 0 }
        val tasks = drawn(week.weekView)
        // With the week set to start on Sunday, the first visible day is a Sunday.
        assertEquals(Calendar.SUNDAY, week.weekView.firstVisibleDay[Calendar.DAY_OF_WEEK])
        assertEquals(setOf("Meeting", "Holiday"), tasks.keys)
        waitFor("the all-day arrow") { week.ivArrow.visibility == View.VISIBLE }

        val meeting = tasks.getValue("Meeting")
        tap(week.weekView, meeting.centerX(), meeting.centerY())
        assertEquals("t1", (started(main).extras!!.get("TASK") as TaskDto).id)

        // One day column is the private per-day width plus the gap, so dragging by it moves the
        // meeting one day.
        val column = com.alamkanak.weekview.WeekView::class.java.getDeclaredField("mWidthPerDay").apply { isAccessible = true }.getFloat(week.weekView) + week.weekView.columnGap
        drag(week.weekView, meeting, column, week.weekView.hourHeight.toFloat())
        // The expected start is 11:00 tomorrow: one day across and one hour down from 10:00 today.
        val tomorrow = today(11).apply { add(Calendar.DATE, 1) }.timeInMillis
        waitFor("the meeting a day and an hour later") { stored("t1").startTime == tomorrow }

        // meeting still holds today's rectangle; tapping near the bottom of that column opens the
        // day view on today.
        tap(week.weekView, meeting.centerX(), week.weekView.height - 10f)
        val home = main.all().filterIsInstance<HomeFragment>().single().binding as CalendarContainerBinding
        waitFor("the day view") { home.vpCalendar.currentItem == 0 }
        val day = main.all().filterIsInstance<CalendarDayFragment>().single().binding as CalendarDayBinding
        draw(day.weekView)
        assertEquals(today(0)[Calendar.DAY_OF_YEAR], day.weekView.firstVisibleDay[Calendar.DAY_OF_YEAR])
    }
}
