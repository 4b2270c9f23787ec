/*
 * Backs the weekly priorities screen: it streams favourite tasks from the task repository, splits
 * them into a pending and a completed group under collapsible headers, and posts the flattened
 * list to items. initialize restores each header's expanded state from Preferences and then starts
 * loadItems; every flow emission goes through ItemsCollector into setTasks and rebuildList.
 * Completion toggles and reordering go to the remote repository rather than editing tasks locally.
 * Premium gating reads cached flags in Preferences, falls back to a customer-info request, and
 * reports the outcome through the premium, basic and upgradeDialog events.
 */
package app.ui.weekly

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.calendar2.TaskRepository
import app.calendar2.TaskRepositoryImpl
import app.core.AnalyticsLogger
import app.livedata.EventLiveData
import app.ui.base.BaseViewModel
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.TaskDto
import kotlinx.coroutines.launch
import ixtavio.repository.DelegatingIxtaVioRepository
import ixtavio.repository.IxtaVioRepository
import ui.folder.adapter.HeaderItem

class WeeklyPrioritiesViewModel : BaseViewModel() {

    /**
     * Both repositories are built on first use through their getters, not when the view model is
     * created.
     */
    private val weeklyRepositoryLazy = lazy { TaskRepositoryImpl() }
    private val remoteSourceLazy = lazy { DelegatingIxtaVioRepository() }
    /**
     * Ids 1 and 2 key each group's saved arrow state and are what toggleArrow matches against;
     * rebuildList and toggleArrow swap in new instances that carry over id, order and title.
     */
    private var pendingHeader = HeaderItem(1)
    private var completedHeader = HeaderItem(2)

    private var tasks: ArrayList<TaskDto> = arrayListOf()
    private val items = MutableLiveData<List<Any>>()

    private val premium: EventLiveData<Boolean> = EventLiveData()
    private val basic: EventLiveData<Boolean> = EventLiveData()
    private val upgradeDialog: EventLiveData<Boolean> = EventLiveData()
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The network is consulted only when the account is not marked basic and the task limit has
     * been reached; in both other cases premium fires at once.
     */
    fun checkPremiumAccess() {
        if (Preferences.isPremiumBasic) {
            premium.call()
        } else {
            if (Preferences.hasLimitReachedTasks) {
                fetchUserInfo()
            } else {
                premium.call()
            }
        }
    }

    fun fetchUserInfo() {
        // Set back to false only in onReceived.
        loadingState.setValue(true)
        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                // Network errors are retried, anything else is reported
                if (error.code == PurchasesErrorCode.NetworkError) {
                    fetchUserInfo()
                }
                if (error.code != PurchasesErrorCode.NetworkError) {
                    AnalyticsLogger.logException(Throwable(error.toString()), "WeeklyPrioritiesViewModel_fetchUserInfo")
                }
            }

            override fun onReceived(customerInfo: CustomerInfo) {
                // A missing basic entitlement counts as inactive; the flag is cached before any
                // event fires, so a later checkPremiumAccess skips the request.
                val isBasic = customerInfo.entitlements["basic"]?.isActive == true
                Preferences.isPremiumBasic = isBasic
                loadingState.setValue(false)
                if (isBasic) {
                    premium.call()
                } else {
                    upgradeDialog.call()
                    basic.call()
                }
            }
        })
    }

    fun getTaskRepository(): TaskRepository {
        return weeklyRepositoryLazy.value
    }

    fun getUpgradeDialogEvent() = upgradeDialog
    fun getLoadingState() = loadingState

    fun getRemoteSource(): IxtaVioRepository {
        return remoteSourceLazy.value
    }

    fun loadItems() {
        // Each emission of favourite tasks while scope is active replaces tasks and rebuilds
        // items.
        scope.launch {
            getTaskRepository().getFavoriteTasks().collect(ItemsCollector(this@WeeklyPrioritiesViewModel))
        }
    }

    fun getItems(): MutableLiveData<List<Any>> {
        return items
    }

    fun getBasicEvent(): EventLiveData<Boolean> {
        return basic
    }

    fun getPremiumEvent(): EventLiveData<Boolean> {
        return premium
    }
    fun toggleArrow(item: HeaderItem, context: Context) {
        // Only the header whose id matches is replaced and its new state saved; items is not
        // rebuilt here, so the change shows on the next rebuildList.
        if (pendingHeader.id == item.id) {
            pendingHeader = HeaderItem(item.id, !item.isExpanded, item.count, item.badgeCount, item.order, item.title)
            Preferences.setArrowState(pendingHeader.id, "weekly_projects", pendingHeader.isExpanded)
        }

        if (completedHeader.id == item.id) {
            completedHeader = HeaderItem(item.id, !item.isExpanded, item.count, item.badgeCount, item.order, item.title)
            Preferences.setArrowState(completedHeader.id, "weekly_projects", completedHeader.isExpanded)
        }
    }

    fun initialize( context: Context) {
        // Arrow states are restored before loadItems, so the first rebuild already uses them.
        pendingHeader.isExpanded = Preferences.getArrowState(pendingHeader.id, "weekly_projects")
        completedHeader.isExpanded = Preferences.getArrowState(completedHeader.id, "weekly_projects")
        completedHeader.title = context.getString(R.string.completed)
        loadItems()
    }

    fun onTaskCompletedClick(task: TaskDto) {
        // A non-repeating task is toggled by its own id. A repeating one is toggled through its
        // repeatChild, so repeatChild must be set.
        if (task.repeatType == null) {
            scope.launch {
                getRemoteSource().toggleTaskCompleted(task.id)
            }
        } else {
            scope.launch {
                getRemoteSource().toggleRepeatChildCompleted(task.repeatChild!!.id)
            }
        }

    }

    fun positionChanged(data: ArrayList<Any>) {
        scope.launch {
            // Headers and completed tasks are dropped, so only pending ids are saved, in on-screen
            // order; for example [header, A, B, header, C done] saves [A, B].
            val taskIds = data.filterIsInstance<TaskDto>().filter { !it.isCompleted }.map { it.id }
            getRemoteSource().saveOrder(taskIds, "weekly_projects", false)
        }
    }

    fun setTasks(tasks: ArrayList<TaskDto>) {
        this.tasks = tasks
    }

    fun rebuildList() {
        val items = ArrayList<Any>()
        // Fresh headers keep id, expanded state, order and title but start with zero counts and
        // badge counts.
        pendingHeader = HeaderItem(pendingHeader.id, pendingHeader.isExpanded, 0, 0,pendingHeader.order, pendingHeader.title)
        completedHeader = HeaderItem(completedHeader.id, completedHeader.isExpanded, 0, 0,completedHeader.order, completedHeader.title)
        pendingHeader.count = this.tasks.count { !it.isCompleted }
        completedHeader.count = this.tasks.count { it.isCompleted }
        val pendingTasks = this.tasks.filter { !it.isCompleted }
        // An empty group adds nothing, not even its header, and a collapsed group adds its header
        // with the count but no tasks. Example: two pending tasks with pending collapsed and one
        // completed task with completed expanded gives [pendingHeader(2), completedHeader(1),
        // completedTask].
        if (pendingTasks.isNotEmpty()) {
            items.add(pendingHeader)
            if (pendingHeader.isExpanded) {
                items.addAll(pendingTasks)
            }
        }
        val completedTasks = this.tasks.filter { it.isCompleted }
        if (completedTasks.isNotEmpty()) {
            items.add(completedHeader)
            if (completedHeader.isExpanded) {
                items.addAll(completedTasks)
            }
        }

        this.items.setValue(items)
    }

}
