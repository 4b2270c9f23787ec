/*
 * Shows calendar events in a week grid and connects its gestures to two view models.
 * setupWeekView, run once from onViewCreated, registers the grid's listeners. Event clicks and
 * empty-slot clicks go to the activity-scoped ProjectsViewModel, month loads and event moves go to
 * the fragment's CalendarViewModel, and scroll changes publish the visible date to the shared
 * model. It then opens the grid on the date held in eventState and observes three LiveData signals
 * that reload or reposition the grid. Every step reads requireBinding(), so all of this must run
 * only while the view exists.
 */
package app.calendar

import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.CalendarWeekBinding
import app.calendar.day.HourFormatter
import app.calendar2.CalendarViewModel
import app.date.DateLabelFormatter
import app.date.WeekViewEvent
import projects.ProjectsViewModel
import app.ui.base.BindingFragment
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.utils.calendar.weekview.MonthEventsAdapter
import com.ixnetra.ixtavio.utils.calendar.weekview.WeekView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarWeekFragment : BindingFragment<CalendarWeekBinding>() {
    override val screenName: String = "CalendarWeekFragment"
    private val viewModel by viewModels<CalendarViewModel>()
    /**
     * Scoped to the activity, so other fragments of the same activity see the same instance and
     * its LiveData.
     */
    private val weekViewModel by activityViewModels<ProjectsViewModel>()

    override fun onResume() {
        super.onResume()
        // Written on every resume, not only when the fragment is first created.
        Preferences.lastCalendarScreen = 1
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        CalendarWeekBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWeekView()
    }

    private fun setupWeekView() {
        requireBinding().weekView.setOnEventClickListener(object : WeekView.EventClickListener {
            override fun onEventClick(event: WeekViewEvent?, eventRect: RectF?) {
                event?.id?.let { weekViewModelOf().openEvent(it) }
            }
        })
        requireBinding().weekView.setMonthChangeListener(object : MonthEventsAdapter.OnMonthChangeListener {
            // The four values the grid supplies are passed unchanged to getDayEvents, whose list
            // the grid draws.
            override fun loadEvents(p0: Int, p1: Int, l: Long, p2: Int): List<WeekViewEvent> {
                return viewModel.getDayEvents(p0, p1, l, p2)
            }
        })

        requireBinding().weekView.setEventLongPressListener(object : WeekView.EventLongPressListener {
            override fun onEventLongPress(event: WeekViewEvent?, eventRect: RectF?) {

            }
        })

        requireBinding().weekView.setEmptyViewLongPressListener(object : WeekView.EmptyViewLongPressListener {
            override fun onEmptyViewLongPress(calendar: Calendar?) {
            }
        })

        requireBinding().weekView.setEmptyViewClickListener(object : WeekView.EmptyViewClickListener {
            override fun onEmptyViewClicked(calendar: Calendar?) {
                weekViewModelOf().dateSelection.setValue(calendar)
            }

            override fun onEmptyViewDoubleClicked(calendar: Calendar?) {}
        })
        requireBinding().weekView.setScrollListener(object : WeekView.ScrollListener {
            override fun onFirstVisibleDayChanged(calendar: Calendar?, calendar2: Calendar?) {
                if (calendar != null) {
                    // Pairs the first visible day's time in milliseconds with a flag that is true
                    // when that day's year differs from eventState.year. For example, scrolling
                    // from December of that year into January of the next year gives true.
                    val scrollTime = Pair(
                        calendar.timeInMillis,
                        calendar[Calendar.YEAR] != viewModel.eventState.year
                    )

                    // weekRange is set at once, while postValue on dateRange reaches observers
                    // later on the main thread.
                    weekViewModelOf().weekRange = scrollTime
                    weekViewModelOf().dateRange.postValue(scrollTime)
                }
            }
        })
        requireBinding().weekView.setEventMoveListener(object : WeekView.EventMoveListener {
            override fun onEventMoved(event: WeekViewEvent) {
                // If the moved event has a null start or end time, `?: return` leaves onEventMoved
                // without changing anything.
                viewModel.changeEventTime(
                    event.id,
                    event.startTime ?: return,
                    event.endTime ?: return
                )
            }
        })
        requireBinding().weekView.setshadow(requireBinding().weekViewLine)
        requireBinding().weekView.setArrow(requireBinding().ivArrow)
        requireBinding().weekView.setTvWeek(requireBinding().tvStartWeek)

        // A stored value of -1 skips this call, so the grid keeps its own first day of the week.
        if (Preferences.startWeek != -1) {
            requireBinding().weekView.setFirstDayOfWeek(Preferences.startWeek)
        }
        setupDateTimeInterpreter(false)
        requireBinding().weekView.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.urbanist_regular), 1)
        val todaydate = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so a month of 3 in eventState becomes index 2. The hour
        // and minute stay at the current time.
        todaydate[Calendar.DAY_OF_MONTH] = viewModel.eventState.day
        todaydate[Calendar.MONTH] = viewModel.eventState.month - 1
        todaydate[Calendar.YEAR] = viewModel.eventState.year
        requireBinding().weekView.goToDate(todaydate)
        requireBinding().ivArrow.setOnClickListener {
            onShowAllDayToggleClick(it)
        }
        weekViewModelOf().firstDayOfWeekChanged.observe(viewLifecycleOwner) {
            // The captured todaydate is used here, so a first-day change sends the grid back to
            // the starting date, not to where the user had scrolled.
            observeFirstDayChange(it, todaydate)
        }
        viewModel.tasksUpdated.observe(viewLifecycleOwner) {
            observeEventsRefresh(it)
        }
        weekViewModelOf().allDayToggled.observe(viewLifecycleOwner) {
            observeAllDayToggle(it)
        }
    }

    private fun onShowAllDayToggleClick(view: View) {
        // Flips the all-day row. The arrow is turned to 180 degrees while all-day events are shown
        // and to 0 while they are hidden.
        if (requireBinding().weekView.getShowAllDayEvents()) {
            requireBinding().ivArrow.setRotation(0f)
            requireBinding().weekView.setShowAllDayEvents(false)
        } else {
            requireBinding().ivArrow.setRotation(180f)
            requireBinding().weekView.setShowAllDayEvents(true)
        }
    }

    private fun observeFirstDayChange(
        it: Boolean?,
        todaydate: Calendar
    ) {
        // The Boolean payload is ignored, and the first day is read again from Preferences.
        requireBinding().weekView.setFirstDayOfWeek(Preferences.startWeek)
        requireBinding().weekView.goToDate(todaydate)
    }

    private fun observeEventsRefresh(
        it: Boolean?
    ) {
        // Any tasksUpdated emission makes the grid ask its month loader for events again.
        requireBinding().weekView.notifyDatasetChanged()
    }

    private fun observeAllDayToggle(
        it: Boolean?
    ) {
        // The grid is only reloaded here, while the visibility itself is set in
        // onShowAllDayToggleClick.
        requireBinding().weekView.notifyDatasetChanged()
    }

    private fun weekViewModelOf(): ProjectsViewModel {
        return weekViewModel
    }

    private fun setupDateTimeInterpreter(shortDate: Boolean) {
        requireBinding().weekView.setDateTimeInterpreter(object : DateLabelFormatter {

            override fun formatDate(date: Calendar?): String {
                // Builds the column header from the weekday abbreviation. When seven days are
                // visible it is cut to its first letter, so "Tue" becomes "T", and then
                // uppercased.
                var weekday = SimpleDateFormat("EEE", Locale.getDefault()).format(
                    date?.time
                )
                val format = SimpleDateFormat(" M/d", Locale.getDefault())


                if (requireBinding().weekView.getNumberOfVisibleDays() == 7) {
                    weekday = weekday.substring(0, 1)
                }
                return weekday.uppercase(Locale.getDefault())
            }

            override fun formatTime(date: Calendar?): String {
                // Returns only the day of the month, such as "14". A null date gives "null"
                // through string concatenation.
                return "" + date?.get(Calendar.DAY_OF_MONTH)
            }

            override fun formatHour(hour: Int): String {
                // Reads is24HourFormat on every call, so a format change applies the next time
                // hours are drawn.
                return HourFormatter.formatHour(hour, viewModel.is24HourFormat())
            }

        })
    }
}
