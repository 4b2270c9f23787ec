/*
 * Small UI helpers: short toasts, hiding the soft keyboard and clearing the time of a Calendar,
 * plus formatting a calendar's time of day and zero-padding an hour.
 */
package utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Messages to the user, and the start of a day.
 */
object CalendarUtils {

    fun showMessage(activity: Activity, message: String) = showToast(activity, message)

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun hideKeyboard(activity: Activity) {
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        val view = activity.currentFocus ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Sets the calendar to the start of its day, in its own time zone.
     */
    fun resetTime(calendar: Calendar) {
        // Only the time fields change and the date stays, so 15 March 14:05 becomes 15 March
        // 00:00.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }
}

/**
 * The time of day, as 14:05 on a 24-hour clock or 02:05 PM on a 12-hour one.
 */
fun Calendar.formatTime(use24HourFormat: Boolean): String {
    val format = SimpleDateFormat(if (use24HourFormat) "HH:mm" else "hh:mm a", Locale.getDefault())
    // Formats in the calendar's own zone rather than the device default, so a calendar set to
    // another zone shows that zone's hour.
    format.timeZone = timeZone
    return format.format(time)
}

object TimeText {
    /** An hour of the day with two digits: 7 gives "07". */
    fun hourText(hour: Int): String = String.format(Locale.US, "%02d", hour)
}
