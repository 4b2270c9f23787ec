/*
 * Holds the LiveData that the main screen's tabs share, along with two loads run in the base view
 * model's scope. loadCounts starts a single long collection of priority counts into projectCounts.
 * openEvent looks up one task and posts it as a one-time event.
 */
package projects

import androidx.lifecycle.MutableLiveData
import app.calendar2.TaskRepository
import app.calendar2.TaskRepositoryImpl
import app.livedata.EventLiveData
import app.ui.base.BaseViewModel
import com.ixnetra.ixtavio.domain.dto.TaskDto
import ixtavio.repository.DelegatingIxtaVioRepository
import ixtavio.repository.IxtaVioRepository
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.folder.adapter.HeaderItem

/**
 * Shared by the main screen's tabs: the priority matrix counts and the calendar's dates and
 * selected task.
 */
class ProjectsViewModel : BaseViewModel() {

    /**
     * Both repositories are created on first use rather than with the view model.
     */
    private val repo: IxtaVioRepository by lazy { DelegatingIxtaVioRepository() }
    private val taskRepository: TaskRepository by lazy { TaskRepositoryImpl() }
    private var countsJob: Job? = null

    /** One header per priority 1 to 4, with its task count and project count. */
    val projectCounts = MutableLiveData<List<HeaderItem>>()

    /** The task tapped in the day or week view. */
    val taskSelected = EventLiveData<TaskDto?>()

    /** The header date: the time shown, and whether its year differs from this year. */
    val dateRange = MutableLiveData<Pair<Long, Boolean>>()
    /**
     * Both ranges start at construction time with the flag false; they are plain fields, not
     * LiveData.
     */
    var monthRange = Pair(System.currentTimeMillis(), false)
    var weekRange = Pair(System.currentTimeMillis(), false)

    /** A day picked in the week view, to be shown in the day view. */
    val dateSelection = EventLiveData<Calendar?>()
    val selectedDate = MutableLiveData<Calendar?>()

    val firstDayOfWeekChanged = EventLiveData<Boolean>()
    val allDayToggled = MutableLiveData<Boolean>()
    val projectsUpdated = MutableLiveData<Boolean>()

    /** The counts follow the database from the first call on; later callers read projectCounts. */
    fun loadCounts() {
        // countsJob is never cleared, so after the first call, even once that job has ended, later
        // calls do nothing.
        if (countsJob != null) return
        countsJob = scope.launch {
            // Each header is copied, so observers hold objects of their own rather than the ones
            // the flow emitted.
            repo.observePriorityCounts().collect { headers -> projectCounts.value = headers.map { it.copy() } }
        }
    }

    fun openEvent(id: String) {
        // The event carries whatever getTaskById returns, null included, since taskSelected takes
        // TaskDto?.
        scope.launch { taskSelected.value = taskRepository.getTaskById(id) }
    }
}
