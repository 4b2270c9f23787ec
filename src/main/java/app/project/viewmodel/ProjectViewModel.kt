/*
 * Holds the state of one task list, either a project or a numbered matrix page, and turns
 * repository flows into LiveData for the screen. selectProject or selectPosition set listKey
 * first. loadProject, loadTasks and loadTasksForPage then collect repository flows keyed by it,
 * and each task emission goes through rebuildItems into items. listKey also keys the saved section
 * expansion and the saved task order. Bulk actions read allItems and flags that callers set, run
 * repository calls in scope coroutines, and report results through one-shot events.
 */
package app.project.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.EventLiveData
import app.ui.base.BaseViewModel
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.domain.dto.TaskDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ixtavio.repository.DelegatingIxtaVioRepository
import ixtavio.repository.IxtaVioRepository
import ui.folder.adapter.HeaderItem
import ui.folder.adapter.ListEntry

class ProjectViewModel : BaseViewModel() {
    /**
     * Built lazily, so the repository is created only when this view model first uses it.
     */
    val repo: IxtaVioRepository by lazy { DelegatingIxtaVioRepository() }
    val loading = MutableLiveData<Boolean>()

    private val oneStepKey = "one_step_actions"
    /**
     * Joined with a page number by selectPosition, e.g. position 3 gives the key matrix_page_3.
     */
    private val matrixPrefix = "matrix_page"

    /**
     * The ids 1 and 2 are what toggleSection matches on and, together with listKey, what
     * Preferences stores expansion state under.
     */
    var pendingSection = HeaderItem(
        1
    )
    var completedSection = HeaderItem(
        2
    )
    /**
     * Latest raw task list from the repository; rebuildItems splits it into pending and completed.
     */
    var tasks = ArrayList<Any>()
    private val _items = MutableLiveData<List<Any>>()
    val items: LiveData<List<Any>> = _items

    private val _projectEvent = EventLiveData<ProjectDto>()
    val projectEvent: EventLiveData<ProjectDto> = _projectEvent

    private val _deleteEvent = EventLiveData<ProjectDto>()
    val deleteEvent: EventLiveData<ProjectDto> = _deleteEvent

    private val _limitEvent = EventLiveData<Boolean>()
    val limitEvent: EventLiveData<Boolean> = _limitEvent

    private val _premiumEvent = EventLiveData<Boolean>()
    val premiumEvent: EventLiveData<Boolean> = _premiumEvent

    /**
     * Plain LiveData rather than an event, so the last value is kept for new observers:
     * checkPremium sets it true on start and false once customer info is received.
     */
    private val _premiumCheckingEvent = MutableLiveData<Boolean>()
    val premiumCheckingEvent: LiveData<Boolean> = _premiumCheckingEvent

    private val _navigateEvent = EventLiveData<Boolean>()
    val navigateEvent: EventLiveData<Boolean> = _navigateEvent

    private val _taskOpenEvent = EventLiveData<TaskDto>()
    val taskOpenEvent: EventLiveData<TaskDto> = _taskOpenEvent

    private val _moveEvent = EventLiveData<Boolean>()
    val moveEvent: EventLiveData<Boolean> = _moveEvent

    /**
     * Starts as the one-step key until a project or page is selected.
     */
    var listKey = oneStepKey
    var position: Int? = null
    var project: ProjectDto? = null
    /**
     * Selected list entries that the bulk actions act on; entries whose item is not a TaskDto are
     * skipped by each action.
     */
    var allItems = listOf<ListEntry>()
    /**
     * True for a real project, false for the one-step list and for matrix pages; passed to
     * saveOrder.
     */
    var isNotOneStep = false
    /**
     * Set by callers; each matching action returns early while its flag is false.
     */
    var isFirstTaskEnabled = false
    var isMoveEnabled = false
    var isCompleteAction = false
    var isUncompleteAction = false
    var isDeleteEnabled = false
    /**
     * Handles to the running collectors, kept so a new load can cancel the old one.
     */
    private var projectJob: Job? = null
    private var tasksJob: Job? = null

    /**
     * Needs project to be set first, as selectProject does; a null project throws at the !!.
     */
    fun loadProject() {
        // A one-step-actions project is observed with a null id, so the repository returns the
        // one-step list rather than a project by id.
        val id = project!!.takeIf { it.isOneStepActions != true }?.id
        // Only one collector runs at a time, so an earlier project cannot replace this one.
        projectJob?.cancel()
        projectJob = scope.launch {
            repo.observeProject(id).collect { dto ->
                delay(50)
                // Each emission replaces project and resets listKey and isNotOneStep, so later
                // loads and saved state follow the emitted project.
                project = dto
                listKey = project!!.id
                isNotOneStep = project!!.isOneStepActions != true
                _projectEvent.value = dto
            }
        }
    }

    fun loadTasksForPage(page: Int) {
        // A page and a project share one collector; each load cancels the one before it.
        tasksJob?.cancel()
        tasksJob = scope.launch {
            // No project is passed here, so the repository selects tasks by page and listKey
            // alone.
            repo.observeProjectTasks(null, page, listKey).collect { list ->
                tasks = ArrayList(list)
                rebuildItems()
            }
        }
    }

    fun loadTasks(project: ProjectDto?) {
        tasksJob?.cancel()
        tasksJob = scope.launch {
            // Here the page is null and the project is passed instead; refresh takes this path
            // when no position is set.
            repo.observeProjectTasks(project, null, listKey).collect { list ->
                tasks = ArrayList(list)
                rebuildItems()
            }
        }
    }

    /**
     * Flips the matching header and saves its new state under its id and listKey; items are not
     * rebuilt here, so the list changes on the next rebuildItems.
     */
    fun toggleSection(item: HeaderItem, context: Context) {
        if (pendingSection.id == item.id) {
            // A new header object replaces the old one instead of changing it in place.
            pendingSection = item.copy(isExpanded = !item.isExpanded)
            Preferences.setArrowState(pendingSection.id, listKey, pendingSection.isExpanded)
        }
        if (completedSection.id == item.id) {
            completedSection = item.copy(isExpanded = !item.isExpanded)
            Preferences.setArrowState(completedSection.id, listKey, completedSection.isExpanded)
        }
    }

    /**
     * Restores both sections' expansion for the current listKey, then restarts the task collector;
     * a set position takes priority over the project.
     */
    fun refresh(context: Context) {
        pendingSection.isExpanded = Preferences.getArrowState(pendingSection.id, listKey)
        completedSection.isExpanded = Preferences.getArrowState(completedSection.id, listKey)
        completedSection.title = context.getString(R.string.completed)
        when {
            position != null -> {
                loadTasksForPage(position!!)
            }
            else -> loadTasks(project)
        }
    }

    /**
     * Switches to matrix page mode; the new key applies to collectors started afterwards, such as
     * by refresh.
     */
    fun selectPosition(position: Int) {
        this.position = position
        listKey = "${matrixPrefix}_$position"
        isNotOneStep = false
    }

    /**
     * Starts loading at once, unlike selectPosition; position is left as it was, so refresh still
     * prefers a page set earlier.
     */
    fun selectProject(projectDto: ProjectDto) {
        this.project = projectDto
        listKey = projectDto.id
        isNotOneStep = projectDto.isOneStepActions != true
        loadProject()
    }

    fun completeSelectedTasks() {
        // Only one direction runs; if both flags are set, complete wins because it is checked
        // first.
        if (!isCompleteAction && !isUncompleteAction) return
        val selectedTasks = allItems.mapNotNull { it.item as? TaskDto }
        when {
            isCompleteAction -> scope.launch { repo.setTasksCompleted(selectedTasks, true) }
            isUncompleteAction -> scope.launch { repo.setTasksCompleted(selectedTasks, false) }
        }
        // loading is cleared right after the coroutine is launched, not after the repository call
        // finishes.
        loading.value = false
    }

    fun requestDelete() {
        if (!isDeleteEnabled) return
        _deleteEvent.call()
    }

    fun openFirstTask() {
        if (!isFirstTaskEnabled) return
        // Only the first selected entry is opened, and only if it wraps a TaskDto; otherwise
        // nothing is posted.
        val first = allItems.getOrNull(0)
        if (first != null && first.item is TaskDto) {
            _taskOpenEvent.value = first.item as TaskDto
        }
        loading.value = false
    }

    fun requestMove() {
        if (!isMoveEnabled) return
        _moveEvent.call()
        loading.value = false
    }

    fun moveSelectedTasks(targetProject: ProjectDto?) {
        if (!isMoveEnabled) return
        val selectedIds = allItems.mapNotNull { (it.item as? TaskDto)?.id }
        // A one-step-actions target is sent as a null project id, the same mapping loadProject
        // uses.
        val targetId: String? = targetProject
            ?.takeIf { it.isOneStepActions != true }
            ?.id
        scope.launch { repo.moveTasks(selectedIds, targetId) }
        loading.value = false
    }

    fun onTaskCompleted(taskDto: TaskDto) {
        // Tasks without a repeat type toggle themselves; repeating tasks toggle their repeat
        // child, which must be non-null for the !! to pass.
        if (taskDto.repeatType == null) {
            scope.launch { repo.toggleTaskCompleted(taskDto.id) }
        } else {
            scope.launch { repo.toggleRepeatChildCompleted(taskDto.repeatChild!!.id) }
        }
    }

    /**
     * Saves the new drag order of pending tasks only: e.g. [header, A, B completed, C] saves [A,
     * C] under listKey.
     */
    fun onPositionChanged(list: ArrayList<Any>) {
        scope.launch {
            val ids =
                list.filterIsInstance<TaskDto>()
                    .filter { !it.isCompleted }
                    .map { it.id }
            repo.saveOrder(ids, listKey, isNotOneStep)
        }
    }

    fun rebuildItems() {
        val items = ArrayList<Any>()
        // Fresh copies give each posted list new header objects whose counts are set below.
        pendingSection = pendingSection.copy()
        completedSection = completedSection.copy()

        // Entries that are not TaskDto count toward neither section.
        val pendingCount = tasks.count { (it as? TaskDto)?.isCompleted == false }
        val completedCount = tasks.count { (it as? TaskDto)?.isCompleted == true }
        pendingSection.count = pendingCount
        completedSection.count = completedCount

        val pending = tasks.filter { (it as? TaskDto)?.isCompleted == false }
        // A section with no tasks gets no header; a collapsed one shows only its header. E.g. 2
        // pending, 0 completed, pending collapsed gives just the pending header with count 2.
        if (pending.isNotEmpty()) {
            items += pendingSection
            if (pendingSection.isExpanded) items.addAll(pending)
        }
        val completed = tasks.filter { (it as? TaskDto)?.isCompleted == true }
        if (completed.isNotEmpty()) {
            items += completedSection
            if (completedSection.isExpanded) items.addAll(completed)
        }

        _items.value = items
    }

    fun onAddTaskClicked() {
        // Basic subscribers get limitEvent at once. Others get it too unless the task limit is
        // reached, when the entitlement is fetched again first.
        if (!Preferences.isPremiumBasic) {
            when {
                Preferences.hasLimitReachedTasks -> checkPremium()
                else -> limitEvent.call()
            }
        } else {
            limitEvent.call()
        }
    }

    fun completeProject() {
        if (project == null) return
        scope.launch { repo.toggleProjectCompleted(project!!.id) }
    }

    fun deleteProject() {
        if (project == null) return
        scope.launch {
            // No folder ids, only this project's id; navigateEvent is posted only after the delete
            // call returns.
            repo.deleteFoldersAndProjects(emptyList<String>(), arrayListOf(project!!.id))
            _navigateEvent.call()
        }
    }

    fun deleteSelectedTasks() {
        if (!isDeleteEnabled) return
        val selectedIds = allItems.mapNotNull { (it.item as? TaskDto)?.id }
        scope.launch {
                repo.deleteTasks(selectedIds)
        }
        loading.value = false
    }

    // Re-reads the entitlement from RevenueCat; retries on network errors.
    fun checkPremium() {
        // Marks the check as running before the asynchronous request.
        _premiumCheckingEvent.setValue(true)
        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                // Only network errors start a new request, at once; any other error ends the check
                // with no result posted.
                if (error.code == PurchasesErrorCode.NetworkError) checkPremium()
            }

            override fun onReceived(customerInfo: CustomerInfo) {
                // A missing basic entitlement counts as inactive, and the result is stored in
                // Preferences for later onAddTaskClicked calls.
                val value = customerInfo.entitlements["basic"]?.isActive ?: false
                Preferences.isPremiumBasic = value
                _premiumCheckingEvent.value = false
                if (value) limitEvent.call() else {
                    premiumCheckError.call()
                    premiumEvent.call()
                }
            }
        })
    }
}
