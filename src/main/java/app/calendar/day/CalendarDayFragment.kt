/*
 * Shows a day view of the calendar in a WeekView and connects it to two view models. setupWeekView
 * runs from onViewCreated, once the binding exists, and wires the view's callbacks. Month changes
 * ask the fragment-scoped CalendarViewModel for events, and moved events write their new times
 * back through it. Clicks and scrolls go to the activity-scoped ProjectsViewModel. It then applies
 * stored preferences and label formatting, jumps to the day held in eventState, and observes
 * LiveData that refresh the view or move it to a selected date.
 */
package app.calendar.day

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.CalendarDayBinding
import app.calendar2.CalendarViewModel
import app.date.DateLabelFormatter
import app.ui.base.BindingFragment
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.utils.calendar.weekview.MonthEventsAdapter
import com.ixnetra.ixtavio.utils.calendar.weekview.WeekView
import projects.ProjectsViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarDayFragment : BindingFragment<CalendarDayBinding>() {
    private val tag = "CalendarDayFragment"

    override val screenName: String
        get() = tag

    /**
     * Scoped to this fragment, while eventViewModel is scoped to the activity, so other fragments
     * of the same activity share it.
     */
    private val viewModel: CalendarViewModel by viewModels()
    private val eventViewModel: ProjectsViewModel by activityViewModels()

    /**
     * Runs on every resume, not only on first creation, so the preference is rewritten each time
     * this screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        Preferences.lastCalendarScreen = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWeekView()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CalendarDayBinding {
        return CalendarDayBinding.inflate(inflater, container, false)
    }

    private fun setupWeekView() {
        // Clicks on a null event or an event without an id are ignored; otherwise only the id is
        // passed on.
        binding.weekView.setOnEventClickListener(WeekView.EventClickListener { event, _ ->
            event?.id?.let {
                eventViewModel.openEvent(it)
            }
        })
        // The lambda's value is whatever getDayEvents returns, handed back to the week view for
        // the requested range.
        binding.weekView.setMonthChangeListener(MonthEventsAdapter.OnMonthChangeListener { newYear, newMonth, startMillis, dayCount ->
            viewModel.getDayEvents(newYear, newMonth, startMillis, dayCount)
        })
        binding.weekView.setEventLongPressListener(
            WeekView.EventLongPressListener { _, _ ->
            })
        binding.weekView.setEmptyViewLongPressListener(
            WeekView.EmptyViewLongPressListener { _ ->
            })
        binding.weekView.setScrollListener(WeekView.ScrollListener { firstVisibleDay, _ ->
            if (firstVisibleDay != null) {
                // The flag is true when the first visible day's year differs from eventState.year,
                // for example scrolling into 2025 while eventState holds 2024.
                val newDay = Pair(firstVisibleDay.timeInMillis, firstVisibleDay.get(Calendar.YEAR) != viewModel.eventState.year)
                eventViewModel.monthRange = newDay
                eventViewModel.dateRange.value = newDay
            }
        })
        binding.weekView.setEventMoveListener(WeekView.EventMoveListener { event ->
            val id = event.id
            // A move with a missing start or end time is dropped, so changeEventTime only ever
            // gets both times.
            val startTime = event.startTime ?: return@EventMoveListener
            val endTime = event.endTime ?: return@EventMoveListener
            viewModel.changeEventTime(id, startTime, endTime)
        })
        //Load Shadow
        binding.weekView.setshadow(binding.weekViewLine)
        binding.weekView.arrow = binding.ivArrow

        //Configure preferences
        if (Preferences.startWeek != -1) {
            binding.weekView.firstDayOfWeek = Preferences.startWeek
        }
        configureDateFormat(false)
        binding.weekView.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.urbanist_regular),1)
        binding.weekView.defaultEventColor = ContextCompat.getColor(requireContext(), R.color.colorBlue)

        // Start at the day stored in the view model
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, viewModel.eventState.day)
        // eventState.month is shifted down by one because Calendar months start at zero, so a
        // stored 3 becomes Calendar.MARCH.
        calendar.set(Calendar.MONTH, viewModel.eventState.month - 1)
        calendar.set(Calendar.YEAR, viewModel.eventState.year)
        binding.weekView.goToDate(calendar)

        binding.ivArrow.setOnClickListener { view -> toggleAllDayEvents(view) }

        // Observe Task updates
        viewModel.tasksUpdated.observe(viewLifecycleOwner) {
            binding.weekView.notifyDatasetChanged()
        }
        eventViewModel.projectsUpdated.observe(viewLifecycleOwner) {
            binding.weekView.notifyDatasetChanged()
        }
        // A null selected date is skipped and leaves the view where it is.
        eventViewModel.selectedDate.observe(viewLifecycleOwner) {
            it?.let { binding.weekView.goToDate(it) }
        }
    }
    private fun configureDateFormat(c : Boolean) {
        binding.weekView.setDateTimeInterpreter(object : DateLabelFormatter {
            override fun formatDate(calendar: Calendar?): String {
                val weekdayNameFormat = SimpleDateFormat("EEE", Locale.getDefault())
                var weekday = weekdayNameFormat.format(calendar?.time)
                val format = SimpleDateFormat(" M/d", Locale.getDefault())
                // In a seven-day view only the first letter is kept, so "Mon" becomes "M"; other
                // views show "MON".
                if (binding.weekView.numberOfVisibleDays == 7) weekday = weekday[0].toString()
                return weekday.uppercase(Locale.getDefault())
            }

            override fun formatTime(calendar: Calendar?): String {
                // Returns only the day of the month, such as "14".
                return "${calendar?.get(Calendar.DAY_OF_MONTH)}"
            }
            override fun formatHour(hour: Int): String {
                return HourFormatter.formatHour(hour, viewModel.is24HourFormat())
            }
        })
    }
    /**
     * Flips showAllDayEvents and turns the arrow to 180 degrees while all-day events are shown,
     * back to 0 when hidden.
     */
    private fun toggleAllDayEvents(view: View?) {
        if (binding.weekView.showAllDayEvents){
            binding.ivArrow.rotation = 0f
            binding.weekView.showAllDayEvents = false
        }
        else {
            binding.ivArrow.rotation = 180f
            binding.weekView.showAllDayEvents = true
        }
    }
}
