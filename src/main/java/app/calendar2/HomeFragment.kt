/*
 * Hosts the calendar screen: a two-page ViewPager2 (day and week calendars) with icon tabs, a
 * month header, a loading bar and an add button. Two activity-scoped view models drive it.
 * CalendarViewModel's last-screen LiveData picks the page, and tab clicks and date selections
 * write to that LiveData instead of moving the pager directly. Choosing a page also pushes the
 * matching range into ProjectsViewModel.dateRange, whose observer rewrites the header. The other
 * observers turn view-model signals into navigation to task, account and settings screens or into
 * messages.
 */
package app.calendar2

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BindingFragment
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.TaskDto
import com.ixnetra.ixtavio.ui.account.AccountActivity
import com.ixnetra.ixtavio.ui.add.task.AddTaskActivity
import com.ixnetra.ixtavio.ui.settings.SettingsActivity
import app.binding.CalendarContainerBinding
import app.calendar.day.CalendarDayFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import projects.ProjectsViewModel
import utils.CalendarUtils
import utils.ViewUtils
import app.calendar.CalendarWeekFragment

class HomeFragment : BindingFragment<CalendarContainerBinding>() {

    /**
     * Both view models are shared with the host activity, so other fragments in that activity see
     * and change the same page index and date state.
     */
    private val mainViewModel: CalendarViewModel by activityViewModels()
    private val dateViewModel: ProjectsViewModel by activityViewModels()

    lateinit var vpAdapter: TabsAdapter

    override val screenName = ""
    /**
     * Two header formats in the device locale: the full month name alone, or the abbreviated month
     * with a four-digit year; formatHeaderDate chooses between them.
     */
    private val monthFormat = SimpleDateFormat("MMMM", Locale.getDefault())
    private val monthYearFormat = SimpleDateFormat("MMM, yyyy", Locale.getDefault())

    override fun onResume() {
        super.onResume()
        // Remember this screen as the last opened main screen
        Preferences.lastMainScreen = 2L
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CalendarContainerBinding = CalendarContainerBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData replays its current value on subscription, so the page stored in the view model
        // comes back when the view is recreated.
        mainViewModel.getLastScreen().observe(viewLifecycleOwner) {
            observeTabIndex(it)
        }

        vpAdapter = TabsAdapter(this)

        binding.vpCalendar.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // The pager neither saves nor restores its own page, so the page comes only from the
            // view model.
            isSaveEnabled = false
            // Swiping is disabled, so the tab icons are the only way to change page; the cast
            // below takes ViewPager2's internal RecyclerView child to turn off its overscroll
            // glow.
            isUserInputEnabled = false

            (getChildAt(0) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
        }

        binding.ivSettings.setOnClickListener {
            onSettingsClick(it)
        }

        binding.ivDay.setOnClickListener {
            onDayTabClick(it)
        }

        binding.ivWeek.setOnClickListener {
            onWeekTabClick(it)
        }

        dateViewModel.taskSelected.observe(viewLifecycleOwner) {
            observeTaskSelected(it)
        }

        dateViewModel.dateRange.observe(viewLifecycleOwner) {
            observeDateRange(it)
        }

        dateViewModel.dateSelection.observe(viewLifecycleOwner) {
            observeSelectedDate(it)
        }

        binding.fab.setOnClickListener {
            onActionClick(it)
        }

        mainViewModel.getLimitSignal().observe(viewLifecycleOwner) {
            observeTrialError(it)
        }

        mainViewModel.getPremiumSignal().observe(viewLifecycleOwner) {
            observeNewTaskRequest(it)
        }

        mainViewModel.getBasicSignal().observe(viewLifecycleOwner) {
            observeAccountNavigation(it)
        }

        mainViewModel.getLoadingState().observe(viewLifecycleOwner) {
            observeLoading(it)
        }
    }

    private fun observeTabIndex(index: Int?) {
        // Null is ignored, and the adapter is attached here rather than at creation, so pages are
        // built only once a page index exists.
        if (index == null) return

        if (binding.vpCalendar.adapter == null) {
            binding.vpCalendar.adapter = vpAdapter
        }

        when (index) {
            0 -> {
                // Page 0 shows the month range and page 1 the week range; the chosen page's icon
                // takes iconColor and the other takes colorGrey.
                dateViewModel.dateRange.value = dateViewModel.monthRange

                binding.ivDay.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.iconColor
                    ), PorterDuff.Mode.SRC_IN
                )
                binding.ivWeek.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorGrey
                    ), PorterDuff.Mode.SRC_IN
                )
            }
            1 -> {
                dateViewModel.dateRange.value = dateViewModel.weekRange

                binding.ivDay.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorGrey
                    ), PorterDuff.Mode.SRC_IN
                )
                binding.ivWeek.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.iconColor
                    ), PorterDuff.Mode.SRC_IN
                )
            }
        }

        // Switches without animation, after the range and icon colors are updated.
        binding.vpCalendar.setCurrentItem(index, false)
    }

    private fun observeNewTaskRequest(value: Boolean?) {
        // Opens AddTaskActivity with no task and false as the third argument, where
        // observeTaskSelected passes a task and true.
        startActivity(
            AddTaskActivity.createIntent(
                null,
                null,
                false,
                null,
                null,
                requireActivity()
            )
        )
    }

    private fun observeAccountNavigation(navigate: Boolean?) {
        startActivity(Intent(requireActivity(), AccountActivity::class.java))
    }

    private fun observeTaskSelected(dto: TaskDto?) {
        if (dto == null) return

        startActivity(
            AddTaskActivity.createIntent(
                dto,
                null,
                true,
                null,
                null,
                requireActivity()
            )
        )
    }

    private fun observeDateRange(range: Pair<Long, Boolean>?) {
        if (range == null) return

        // The pair's first value is the epoch millis to show, and its second decides whether the
        // year is included.
        binding.tvTitle.text = formatHeaderDate(range.first, range.second)
    }

    private fun observeSelectedDate(date: Calendar?) {
        // Selecting a date forces page 0 first; LiveData delivers setValue synchronously to active
        // observers, so observeTabIndex runs and resets dateRange to monthRange before
        // selectedDate is stored.
        mainViewModel.getLastScreen().value = 0
        dateViewModel.selectedDate.value = date
    }

    private fun observeTrialError(show: Boolean?) {
        CalendarUtils.showMessage(requireActivity(), getString(R.string.free_trial_limit_error))
    }

    private fun observeLoading(show: Boolean) {
        with(binding.pbLoading) {
            if (show) ViewUtils.show(this)
            else ViewUtils.hide(this)
        }
    }

    private fun onSettingsClick(v: View) {
        startActivity(Intent(requireActivity(), SettingsActivity::class.java))
    }

    private fun onDayTabClick(v: View) {
        // Tab clicks only write the page index; observeTabIndex then switches the page, range and
        // icon colors.
        mainViewModel.getLastScreen().value = 0
    }

    private fun onWeekTabClick(v: View) {
        mainViewModel.getLastScreen().value = 1
    }

    private fun onActionClick(v: View) {
        mainViewModel.onAddTaskClick()
    }

    private fun formatHeaderDate(epoch: Long, showYear: Boolean): String {
        return if (showYear) monthYearFormat.format(epoch) else monthFormat.format(epoch)
    }

    class TabsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        override fun getItemCount() = 2

        /**
         * Position 0 is the day calendar and position 1 the week calendar, matching the page index
         * values; any other position throws, and an item count of 2 keeps such a position from
         * being requested.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> CalendarDayFragment()
            1 -> CalendarWeekFragment()
            else -> throw IllegalStateException()
        }
    }
}
