/*
 * Lays out an hour NumberPicker beside a minute NumberPicker, and reads hour and minute straight
 * from their values. The minute wheel is fixed once at 0 to 59 with two-digit labels. The init
 * block calls setUse24HourFormat(true) last, so the hour wheel starts in 24-hour mode.
 */
package com.ixnetra.ixtavio.utils.datepicker.time

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Locale

/**
 * An hour wheel beside a minute wheel. On a 24-hour clock the hour runs 0 to 23; on a 12-hour
 * clock it runs 0 to 11 and shows 1 to 12, and the caller keeps AM and PM.
 */
class HourAndMinutePicker(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val hourPicker = NumberPicker(context)
    private val minutePicker = NumberPicker(context)

    val hour: Int
        get() = hourPicker.value

    val minute: Int
        get() = minutePicker.value

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        minutePicker.minValue = 0
        minutePicker.maxValue = 59
        minutePicker.setFormatter { String.format(Locale.US, "%02d", it) }
        addView(hourPicker)
        addView(minutePicker)
        setUse24HourFormat(true)
    }

    fun setUse24HourFormat(use24: Boolean) {
        val selected = hourPicker.value
        // The old labels are cleared first, so the wheel never holds a label array sized for the
        // other format while its range changes.
        hourPicker.displayedValues = null
        hourPicker.minValue = 0
        hourPicker.maxValue = if (use24) 23 else 11
        hourPicker.displayedValues = Array(hourPicker.maxValue + 1) {
            // On the 12-hour wheel each label is one above its value: value 0 shows "1" and value
            // 11 shows "12".
            if (use24) String.format(Locale.US, "%02d", it) else "${it + 1}"
        }
        // The hour is clamped, not converted, so 17 becomes 11 when switching to the 12-hour
        // wheel.
        hourPicker.value = selected.coerceAtMost(hourPicker.maxValue)
    }

    fun setTime(hour: Int, minute: Int) {
        hourPicker.value = hour
        minutePicker.value = minute
    }
}
