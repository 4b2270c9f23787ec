/*
 * Holds the editing state for one project form. load either adopts an existing ProjectDto or
 * builds a new one with a random UUID and the given folder and priority. The update methods then
 * change that object in place and fire refreshEvent so the view redraws. load must run before any
 * other method, since each one dereferences project with !!. save only proceeds once canSave is
 * true; it clears the dates if hasDates is off, then stores the project and updates counters and
 * purchase attributes in a coroutine.
 */
package addproject

import androidx.lifecycle.MutableLiveData
import app.core.AnalyticsLogger
import app.livedata.EventLiveData
import app.ui.base.BaseViewModel
import com.revenuecat.purchases.Purchases
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ixtavio.repository.DelegatingIxtaVioRepository
import ixtavio.repository.IxtaVioRepository

class AddProjectViewModel: BaseViewModel() {

    val repository: IxtaVioRepository by lazy {
        DelegatingIxtaVioRepository()
    }

    val title = MutableLiveData<String>()
    val errorEvent = EventLiveData<Boolean>()
    var hasDates = MutableLiveData<Boolean>()
        private set
    val refreshEvent = EventLiveData<Boolean>()
    val canSave = MutableLiveData<Boolean>()

    var project: ProjectDto? = null
        private set
    var isNew = true
        private set

    init {
        canSave.value = false
    }

    fun save() {
        // canSave starts false in init, so save does nothing until updateName has received a name
        // that contains non-whitespace characters.
        if (canSave.value != true) return

        // Dates stay on the project while the toggle is off, so turning hasDates off and on again
        // before saving keeps them; they are only dropped here.
        if (hasDates.value != true) {
            project!!.startDate = null
            project!!.endDate = null
        }
        scope.launch {
            repository.saveProject(project!!)
            AnalyticsLogger.logEvent("save_project")
            // This runs on each save, whether or not isNew is set.
            Preferences.createdProjectCount = Preferences.createdProjectCount + 1L
            Preferences.updateLimitsCount()
            Purchases.sharedInstance.setAttributes(
                mapOf(
                    "lb_count_change_project" to Preferences.createdProjectCount.toString()
                )
            )
            // The count is read after saveProject has finished, so it includes the project just
            // stored.
            val count = repository.countProjects()
            Purchases.sharedInstance.setAttributes(
                mapOf(
                    "lb_projects" to count.toString()
                )
            )
        }.invokeOnCompletion {
            // invokeOnCompletion runs when the job ends for any reason (normal completion,
            // exception or cancellation), so observers get this event after every save that
            // reaches launch.
            errorEvent.trigger()
        }
    }

    fun updateStartDate(startDate: Long?) {
        // Keeps the start no later than the end: a start of 200 with an end of 150 moves the end
        // to 200 too; a null on either side skips the adjustment.
        if (project!!.endDate != null && startDate != null && startDate > project!!.endDate!!) {
            project!!.endDate = startDate
        }
        project!!.startDate = startDate
        refreshEvent.trigger()
    }

    fun toggleCompleted() {
        val updatedCompleted = !project!!.isCompleted
        if (updatedCompleted) {
            project!!.completedTime = System.currentTimeMillis()
        } else {
            project!!.completedTime = null
        }
        project!!.isCompleted = updatedCompleted
        refreshEvent.trigger()
    }

    fun updateEndDate(endDate: Long?) {
        // Mirror of updateStartDate: an end of 100 with a start of 150 pulls the start back to
        // 100.
        if (project!!.startDate != null && endDate != null && endDate < project!!.startDate!!) {
            project!!.startDate = endDate
        }
        project!!.endDate = endDate
        refreshEvent.trigger()
    }

    fun load(dto: ProjectDto?, folder: FolderDto?, priority: Int?, isNew: Boolean) {
        this.isNew = isNew
        val loadedProject = dto ?: ProjectDto(
            UUID.randomUUID().toString(),
            "",
            false,
            null,
            null,
            null,
            null,
            0L,
            folder?.id,
            null,
            priority,
            "",
            folder?.name
        )
        this.project = loadedProject
        // hasDates is true if either date was set, so a freshly built project starts with it
        // false.
        hasDates.value = loadedProject.startDate != null || this.project?.endDate != null
    }

    fun toggleHasDates() {
        // A null value counts as false, so the first toggle before load sets it to true.
        hasDates.value = !(hasDates.value ?: false)
    }

    fun updateName(name: String) {
        project!!.name = name
        // A name of "  " gives false, while "a " gives true, because surrounding whitespace is
        // trimmed first.
        val updatedCanSave = name.trim().isNotEmpty()
        // canSave is only written on a change, so its observers are not notified on every
        // keystroke.
        if (canSave.value == updatedCanSave) return
        canSave.value = updatedCanSave
    }

    fun updateNote(note: String) {
        project!!.note = note
    }

    fun updateParent(folder: FolderDto?) {
        project!!.parentId = folder?.id
        project!!.parentName = folder?.name
        scope.launch {
            // The refresh fires 50 ms later on scope, not immediately.
            delay(50L)
            refreshEvent.trigger()
        }
    }

    fun updatePriority(priority: Int?) {
        project!!.priority = priority
        refreshEvent.trigger()
    }

}
