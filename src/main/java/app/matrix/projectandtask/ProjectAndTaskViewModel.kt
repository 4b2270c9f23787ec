/*
 * Drives a list of projects and tasks, optionally filtered by priority. loadItems observes the
 * repository, and each emission is regrouped by buildItemList into an active section under the
 * favorite header and a completed section under the completed header, then published through
 * itemsLiveData. Header expansion and saved order are stored under one key: the priority as text,
 * or defaultKey when there is none. A separate premium check reads RevenueCat customer info and
 * reports the outcome through one-shot events.
 */
package app.matrix.projectandtask

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.core.AnalyticsLogger
import app.ui.base.BaseViewModel
import app.livedata.EventLiveData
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
import kotlinx.coroutines.launch
import ixtavio.repository.DelegatingIxtaVioRepository
import ixtavio.repository.IxtaVioRepository
import ui.folder.adapter.HeaderItem
import ui.folder.adapter.ListEntry

class ProjectAndTaskViewModel : BaseViewModel() {

    var items: ArrayList<Any> = ArrayList()
    val itemsLiveData = MutableLiveData<List<Any>>()
    /**
     * Ids 1 and 2 are what toggleArrowState matches clicked headers against, and the ids under
     * which Preferences stores their expansion.
     */
    private var favoriteHeader = HeaderItem(1)
    private var completedHeader = HeaderItem(2)
    private val positionEvents = EventLiveData<Int>()

    var isProjectsExpanded = false
    var isTasksExpanded = false
    var isCompletedExpanded = false
    var isDeleteEnabled = false
    var hasSelection = false

    val defaultKey = "matrix_projects"
    val repository: IxtaVioRepository by lazy { DelegatingIxtaVioRepository() }

    val isLoadingLiveData = MutableLiveData<Boolean>()
    var priority: Int? = null
        private set
    var gridItems: List<ListEntry> = emptyList()
    var isEnabled = true
        private set
    private var itemsJob: Job? = null

    val premiumPromptEvents = EventLiveData<Boolean>()
    val taskEvents = EventLiveData<TaskDto>()
    val projectEvents = EventLiveData<ProjectDto>()
    val premiumBasicEvents = EventLiveData<Boolean>()
    val noPremiumEvents = EventLiveData<Boolean>()
    val limitReachedLiveData = MutableLiveData<Boolean>()

    /**
     * Only the stored header and preference change here; buildItemList is not called, so the
     * visible rows change on the next rebuild. A header whose id matches neither stored header is
     * ignored.
     */
    fun toggleArrowState(item: HeaderItem, context: Context) {
        val key = priority?.toString() ?: defaultKey
        if (favoriteHeader.id == item.id) {
            // The clicked item is copied, so its title and counts replace the stored header's; the
            // new expanded state is saved under the same per-priority key.
            favoriteHeader = item.copy(isExpanded = !item.isExpanded)
            Preferences.setArrowState(favoriteHeader.id, key, favoriteHeader.isExpanded)
        }
        if (completedHeader.id == item.id) {
            completedHeader = item.copy(isExpanded = !item.isExpanded)
            Preferences.setArrowState(completedHeader.id, key, completedHeader.isExpanded)
        }
    }

    /**
     * Expansion is read under the key of the current priority field, so per-priority state is only
     * picked up if priority was set before this call; loadItems then restarts observation with
     * that same priority.
     */
    fun initheaders(context: Context) {
        val key = priority?.toString() ?: defaultKey
        val favoriteExpanded = Preferences.getArrowState(favoriteHeader.id, key)
        favoriteHeader.isExpanded = favoriteExpanded
        val completedExpanded = Preferences.getArrowState(completedHeader.id, key)
        completedHeader.isExpanded = completedExpanded
        completedHeader.title = context.getString(R.string.completed)

        if (priority == null) {
            favoriteHeader.title = context.getString(R.string.favorite)
        }

        loadItems(priority)
    }

    /**
     * A task with a null repeatType toggles its own id.
     */
    fun onTaskCompletedClick(taskDto: TaskDto) {
        if (taskDto.repeatType == null) {
            scope.launch {
                repository.toggleTaskCompleted(taskDto.id)
            }
        } else {
            // Repeating tasks are handled through their child instance
            scope.launch  {
                repository.toggleRepeatChildCompleted(taskDto.repeatChild!!.id)
            }
        }
    }

    /**
     * Only incomplete tasks, and incomplete projects whose isOneStepActions is not true (null
     * counts as not true), enter the saved order; headers and completed items are skipped. For
     * example, [header, task A, completed project B, task C] saves [A, C].
     */
    fun positionChanged(list: ArrayList<Any>) {
        scope.launch {
            val ids = ArrayList<String>()
            for (i in list) {
                if (i is TaskDto && !i.isCompleted)
                    ids.add(i.id)
                else if (i is ProjectDto && !i.isCompleted && i.isOneStepActions != true)
                    ids.add(i.id)
            }
            // Order is stored per key: a priority such as 3 gives "3", and the top-level list
            // uses defaultKey.
            val key = priority?.toString() ?: defaultKey
            repository.saveOrder(ids, key, false)
        }
    }

    fun buildItemList() {

        val rows = ArrayList<Any>()

        // Fresh header instances are made so the counts set below do not alter the header objects
        // inside the previously published list.
        favoriteHeader = favoriteHeader.copy()
        completedHeader = completedHeader.copy()

        // For example, 2 open projects, 1 done project and 3 open tasks give the favorite header 2
        // and 3, and the completed header 1 and 0.
        favoriteHeader.projectCount = items.count { it is ProjectDto && !it.isCompleted }
        completedHeader.projectCount = items.count { it is ProjectDto && it.isCompleted }

        favoriteHeader.taskCount = items.count { it is TaskDto && !it.isCompleted }
        completedHeader.taskCount = items.count { it is TaskDto && it.isCompleted }

        val active = items.filter {
            (it is TaskDto && !it.isCompleted) ||
                    (it is ProjectDto && !it.isCompleted)
        }
        // At top level the favorite header is always shown, even with no active items; for a
        // priority it is dropped when nothing is active.
        if (active.isNotEmpty() || priority == null) {
            rows.add(favoriteHeader)
            if (favoriteHeader.isExpanded) {
                rows.addAll(active)
            }
        }
        val completed = items.filter {
            (it is ProjectDto && it.isCompleted) || (it is TaskDto && it.isCompleted)
        }
        // The completed section, header included, appears only when at least one item is
        // completed.
        if (completed.isNotEmpty()) {
            rows.add(completedHeader)
            if (completedHeader.isExpanded) {
                rows.addAll(completed)
            }
        }
        // setValue must run on the main thread; this is reached both directly and from the collect
        // in loadItems.
        itemsLiveData.setValue(rows)
    }

    /**
     * The customer-info request is made only when the user is not marked premium basic and the
     * task limit has been reached; every other case fires premiumBasicEvents directly.
     */
    fun checkPremiumLimit() {
        when {
            Preferences.isPremiumBasic -> premiumBasicEvents.call()

            Preferences.hasLimitReachedTasks -> fetchUserInfo()
            else -> premiumBasicEvents.call()
        }
    }

    fun onDeleteMenuOkClicked() {
        if (!hasSelection) return

        // Every TaskDto in gridItems is collected, whatever its selection; project entries are
        // left out.
        val selectedTasks = gridItems
            .filter { it.item is TaskDto }
            .map { (it.item as TaskDto).id }

        scope.launch {
            repository.deleteTasks(selectedTasks)
        }

        isLoadingLiveData.setValue(false)
    }

    fun fetchUserInfo() {
        // Stays true while the request runs and is reset to false only in onReceived.
        limitReachedLiveData.setValue(true)

        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                // On a network error the whole request is repeated at once by calling
                // fetchUserInfo again; any other error is only logged.
                if (error.code == PurchasesErrorCode.NetworkError) {
                    fetchUserInfo()
                }
                if (error.code != PurchasesErrorCode.NetworkError)
                    AnalyticsLogger.logException(
                        Throwable(error.toString()),
                        "ProjectAndTaskViewModel_fetchUserInfo"
                    )
            }

            override fun onReceived(customerInfo: CustomerInfo) {
                // Check the 'basic' entitlement
                val isPremium = customerInfo.entitlements["basic"]?.isActive == true
                Preferences.isPremiumBasic = isPremium

                limitReachedLiveData.setValue(false)

                if (isPremium) {
                    premiumBasicEvents.call()
                } else {
                    premiumPromptEvents.call()
                    noPremiumEvents.call()
                }
            }
        })
    }

    fun loadItems(priority: Int?) {
        // The key used here is the one positionChanged and the arrows store under.
        this.priority = priority
        // Cancelling the previous job keeps a single observation active, so emissions for an
        // earlier priority no longer rebuild the list.
        itemsJob?.cancel()
        itemsJob = scope.launch {
            val key = priority?.toString() ?: defaultKey

            // Each emission replaces items as a whole before the rows are rebuilt.
            repository.observeTasksByPriority(priority, key).collect { list ->
                items = ArrayList<Any>(list)
                buildItemList()
            }
        }
    }

}
