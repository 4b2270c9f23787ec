/*
 * Shows a calendar dialog for picking a date and reports the choice, as epoch millis or null, to
 * the listener given to setSelectionListener. The chosen day is held in a UTC calendar while the
 * CalendarView is driven by a local one, so onViewCreated copies year, month and day between the
 * two in both directions. Save, No date, Today and Tomorrow each report once and dismiss. Close
 * and outside taps dismiss without reporting.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CalendarView
import androidx.core.content.res.ResourcesCompat
import app.binding.SelectDateDialogBinding
import app.ui.base.BindingDialogFragment
import utils.CalendarUtils
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.pref.Preferences
import java.util.Calendar
import java.util.TimeZone

class DateDialogFragment : BindingDialogFragment<SelectDateDialogBinding>(
    SelectDateDialogBinding::inflate
) {

    companion object Factory {
        /**
         * onViewCreated reads this value back from arguments and starts on today when it is
         * absent.
         */
        fun newInstance(selectedDate: Long): DateDialogFragment {
            val f = DateDialogFragment()
            val args = Bundle()
            args.putLong("SELECTED_DATE", selectedDate)
            f.arguments = args
            return f
        }
    }

    fun interface DateSelectionListener {
        fun onDateSelected(date: Long?)
    }

    private var selectionListener: DateSelectionListener? = null

    override fun getTheme(): Int = R.style.TransparentDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A value of -1 leaves the CalendarView's own first day of week in place.
        if(Preferences.startWeek != -1) {
            requireBinding().calendar.firstDayOfWeek = Preferences.startWeek
        }
        val dateLocal = Calendar.getInstance()
        CalendarUtils.resetTime(dateLocal)
        // The local day's year, month and day are copied into a UTC calendar, so the reported
        // millis encode the local date as a UTC date rather than a local instant.
        val dateCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        dateCal.set(Calendar.YEAR, dateLocal.get(Calendar.YEAR))
        dateCal.set(Calendar.MONTH, dateLocal.get(Calendar.MONTH))
        dateCal.set(Calendar.DAY_OF_MONTH, dateLocal.get(Calendar.DAY_OF_MONTH))
        CalendarUtils.resetTime(dateCal)
        val today = dateCal.timeInMillis
        // A UTC day never has daylight-saving shifts, so adding 86,400,000 ms (1000*60*60*24)
        // always lands on the next date. For example, a local date of 5 March gives today as 5
        // March in UTC and tomorrow as 6 March.
        val tomorrow = dateCal.timeInMillis+ (1000*60*60*24)
        val selectedDateArg by lazy { arguments?.get("SELECTED_DATE") as? Long }
        // A missing or non-Long argument makes the dialog start on today.
        val selectedDateArgSafe = selectedDateArg ?: dateCal.timeInMillis
        dateCal.timeInMillis = selectedDateArgSafe
        // The date-change listener captures and updates this value. If the user never changes the
        // day, Save reports the argument, or today, unchanged.
        var selectedDateSafe = selectedDateArgSafe
        requireBinding().calendar.setOnDateChangeListener {
                view: CalendarView, year: Int, month: Int, dayOfMonth: Int ->
            dateCal.set(Calendar.YEAR, year)
            dateCal.set(Calendar.MONTH, month)
            dateCal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            selectedDateSafe = dateCal.timeInMillis
        }
        //GMT to local
        dateLocal.set(Calendar.YEAR, dateCal.get(Calendar.YEAR))
        dateLocal.set(Calendar.MONTH, dateCal.get(Calendar.MONTH))
        dateLocal.set(Calendar.DAY_OF_MONTH, dateCal.get(Calendar.DAY_OF_MONTH))
        // The CalendarView works in local time, so it gets the local calendar carrying the
        // selected UTC day's fields. This keeps the highlighted day the same in any time zone.
        requireBinding().calendar.date = dateLocal.timeInMillis
        requireBinding().btnSave.setOnClickListener {
            selectionListener?.onDateSelected(selectedDateSafe)
            dismiss()
        }
        requireBinding().btnNoDate.setOnClickListener(::onClearDateClick)
        requireBinding().btnToday.setOnClickListener { onTodayClick(today, it) }
        requireBinding().btnTomorrow.setOnClickListener { onTomorrowClick(tomorrow, it) }
        // Taps on the dialog card are consumed here, so only taps on the surrounding container
        // reach its dismissing listener.
        requireBinding().flDialog.setOnClickListener(::onNoopClick)
        requireBinding().ivClose.setOnClickListener(::onCloseClick)
        requireBinding().container.setOnClickListener(::onCancelClick)
    }

    override fun initDialog(dialog: Dialog?) {
        dialog?.window?.statusBarColor = ResourcesCompat.getColor(resources,
            R.color.colorMainBackground60, null)
        dialog?.window?.navigationBarColor = ResourcesCompat.getColor(resources,
            R.color.colorMainBackground60, null)
    }

    /**
     * The listener lives only in this field. Without one, every button just dismisses.
     */
    fun setSelectionListener(listener: DateSelectionListener) {
        selectionListener = listener
    }

    //region Listeners
    private fun onClearDateClick(view: View) {
        selectionListener?.onDateSelected(null)
        dismiss()
    }

    private fun onTodayClick(date: Long, view: View) {
        selectionListener?.onDateSelected(date)
        dismiss()
    }

    private fun onTomorrowClick(date: Long, view: View) {
        selectionListener?.onDateSelected(date)
        dismiss()
    }

    private fun onNoopClick(view: View) {}

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }
    //endregion
}
