/*
 * Base for the Robolectric tests. It starts and records activities, runs the main looper alongside
 * real threads until a condition holds, finds rows, dialogs and nested fragments, and replays
 * touches, clicks and list drags. After each test it destroys the recorded activities, closes the
 * database and nulls the singleton fields by reflection, so the next test builds them anew.
 */
package com.ixnetra.ixtavio

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import java.time.Duration
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.core.DatabaseProvider
import com.ixnetra.ixtavio.data.local.AppDatabase
import com.ixnetra.ixtavio.data.local.pref.Preferences
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * What the tests share: the app as Robolectric starts it, its database, and waiting for the work
 * that the app hands to other threads. The app keeps its preferences and database in singletons,
 * which outlive one test, so each test lets them go for the next one to start afresh.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * Getters, not stored values, so each access sees the database created after the last reset.
     */
    val app: App get() = RuntimeEnvironment.getApplication() as App
    val db: AppDatabase get() = DatabaseProvider.getDatabase()

    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun letSingletonsGo() {
        // Screens left open would be recreated by the next test's night mode.
        started.forEach { runCatching { it.pause().stop().destroy() } }
        DatabaseProvider.getDatabase().close()
        // Clears both database fields by reflection; each name must match a declared field, or
        // getDeclaredField throws.
        for (name in listOf("database", "importDatabase")) {
            DatabaseProvider::class.java.getDeclaredField(name).apply { isAccessible = true }.set(DatabaseProvider, null)
        }
        Preferences::class.java.getDeclaredField("preferences").apply { isAccessible = true }.set(Preferences, null)
    }

    /** Runs the main thread until [done] holds, while other threads finish their part. */
    fun waitFor(what: String = "the condition", done: () -> Boolean) {
        // Ten-second wall-clock limit. Each round runs 20 ms of main-looper time and tests the
        // condition, then sleeps 20 ms of real time so background threads can post their results.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** The row of [list] at [position], laid out. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        var holder: RecyclerView.ViewHolder? = null
        waitFor("row $position") {
            holder = list.findViewHolderForAdapterPosition(position)
            // The holder must be bound to this very position, with no layout or adapter update
            // pending, or its view may still change.
            holder?.bindingAdapterPosition == position && !list.isComputingLayout && !list.hasPendingAdapterUpdates()
        }
        return holder!!.itemView
    }

    /**
     * setup() takes the activity through create, start, resume and visible; the controller is kept
     * so letSingletonsGo can tear it down.
     */
    fun <A : Activity> start(type: Class<A>, intent: Intent? = null): ActivityController<A> =
        Robolectric.buildActivity(type, intent).setup().also { started += it; ShadowLooper.idleMainLooper() }

    /** Drags the row at [from] onto the row at [to], as the list's drag helper reports it. */
    fun drag(list: RecyclerView, from: Int, to: Int) {
        // single() fails unless exactly one ItemTouchHelper is attached to the list.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // Both rows must be bound first because onMove takes their view holders; no touch events
        // are sent.
        row(list, from); row(list, to)
        callback.onMove(list, list.findViewHolderForAdapterPosition(from)!!, list.findViewHolderForAdapterPosition(to)!!)
    }

    /** The order stored for a list. */
    fun storedOrder(key: String): List<String>? = runBlocking { db.positionDao.getById(key) }?.listOfId

    /**
     * Robolectric hands out each started intent once, so a second call returns the next one or
     * null.
     */
    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** Holds a finger on [view] past the long-press time and lifts it, as a user starts a selection. */
    fun longPress(view: View) {
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // Idles past the long-press timeout so the pending long-press callback fires before the
        // finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200L))
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))
        ShadowLooper.idleMainLooper()
    }

    fun click(view: View) {
        // performClick returns false when no click listener is set, which fails the test.
        check(view.performClick()) { "Nothing listens to clicks on $view" }
        ShadowLooper.idleMainLooper()
    }

    inline fun <reified D : DialogFragment> dialog(manager: FragmentManager): D {
        ShadowLooper.idleMainLooper()
        // Looks only at the manager's own fragments; the activity overload below also finds nested
        // dialogs.
        return manager.fragments.filterIsInstance<D>().single()
    }

    /** Every fragment of the activity, nested ones included. */
    fun FragmentActivity.all(): List<Fragment> {
        // Depth first, each parent before its children.
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { walk(it) }
        return supportFragmentManager.fragments.flatMap { walk(it) }
    }

    inline fun <reified D : DialogFragment> dialog(activity: FragmentActivity): D {
        ShadowLooper.idleMainLooper()
        return activity.all().filterIsInstance<D>().single()
    }
}
