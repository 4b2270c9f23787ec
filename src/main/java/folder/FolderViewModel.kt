/*
 * Backs a folder screen with a list of subfolders and projects, grouped under two collapsible
 * headers, plus purchase checks that decide whether a new folder or project may be added.
 * loadProjects collects the repository flow for the current folder into items, and rebuildItemList
 * turns items into the header-and-entry list posted to displayItems. The selection, move, complete
 * and delete actions read allItems and run repository calls on scope. Add requests check cached
 * premium and limit flags in Preferences, and fall back to a live customer-info fetch that ends in
 * an allowed event or the paywall.
 */
package folder

import android.content.Context
import app.core.AnalyticsLogger
import app.ui.base.BaseViewModel
import androidx.lifecycle.MutableLiveData
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ixtavio.repository.DelegatingIxtaVioRepository
import ixtavio.repository.IxtaVioRepository
import app.livedata.EventLiveData
import ui.folder.adapter.HeaderItem
import ui.folder.adapter.ListEntry
import ui.folder.adapter.WeeklyItem

class FolderViewModel : BaseViewModel() {
    /**
     * Created on first access, so a view model that never loads data builds no repository.
     */
    val repository: IxtaVioRepository by lazy {
        DelegatingIxtaVioRepository()
    }

    // true when the pending add action is for a project, false for a folder
    var projectLimit = false
        private set
    var deleteMode = false
    var folderSelectionMode = false
    var completeSelected = false
    var uncompleteSelected = false
    var pendingOpen = false
    var currentFolder: FolderDto? = null
    val loading = MutableLiveData<Boolean>()
    val deleteDoneEvent = EventLiveData<Boolean>()
    var allItems: List<ListEntry> = emptyList()
    val folderOpenEvent = EventLiveData<FolderDto>()
    val projectOpenEvent = EventLiveData<ProjectDto>()
    val selectedFolders = EventLiveData<ArrayList<FolderDto>>()
    val projectEvent = EventLiveData<ProjectDto>()
    val paywallEvent = EventLiveData<Boolean>()
    val folderAllowedEvent = EventLiveData<Boolean>()
    val projectAllowedEvent = EventLiveData<Boolean>()
    val purchaseLoading = MutableLiveData<Boolean>()

    var items: ArrayList<Any> = ArrayList()
    val displayItems = MutableLiveData<List<Any>>()

    /**
     * Header ids 1 and 2 key the expanded state saved in Preferences, together with the current
     * folder id or rootFolderId.
     */
    private var foldersHeader = HeaderItem(1)
    private var projectsHeader = HeaderItem(2)
    val folderEvents = EventLiveData<FolderDto>()
    private var itemsJob: Job? = null
    private var folderJob: Job? = null

    /**
     * Stands in for a null parent: used as the flow key, the saved-arrow-state key and the order
     * key at the top level.
     */
    val rootFolderId = "projects"

    init {
        loading.value = false
        Purchases.sharedInstance.setAttributes(mapOf("lb_count_using_app" to Preferences.countUsingApp.toString()))
    }

    /**
     * A null folder means the top level: the parent id passed is null and the key becomes
     * rootFolderId.
     */
    fun loadProjects(folder: FolderDto?) {
        val parentId = folder?.id
        val key = folder?.id ?: rootFolderId

        // Only the newest folder is collected; the collector of an earlier one is cancelled.
        itemsJob?.cancel()
        itemsJob = scope.launch {
            repository.observeSubfolders(parentId, key).collect { subs ->
                items = ArrayList(subs)
                rebuildItemList()
            }
        }
    }

    fun loadUserInfo() {
        // On a network error this calls itself again at once, with no delay or retry limit; other
        // errors are only logged, and Preferences keeps its old premium flag.
        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                if (error.code == PurchasesErrorCode.NetworkError) {
                    loadUserInfo()
                    return
                }
                if ((error.code != PurchasesErrorCode.NetworkError)) {
                    AnalyticsLogger.logException(Throwable(error.toString()), "FolderViewModel_getUserInfo")
                }
            }

            override fun onReceived(customerInfo: CustomerInfo) {
                // A missing "basic" entitlement counts as not premium.
                val isPremium = customerInfo.entitlements["basic"]?.isActive ?: false
                Preferences.isPremiumBasic = isPremium
            }
        })
    }

    /**
     * Flips the matching header, zeroes its folder count and saves the new state for the current
     * folder; the counts are refilled only on the next rebuildItemList call, which this method
     * does not make.
     */
    fun toggleSection(item: HeaderItem, context: Context) {

        if (foldersHeader.id == item.id)
            foldersHeader = item.copy(isExpanded = !item.isExpanded, folderCount = 0).also {
                Preferences.setArrowState(
                    foldersHeader.id,
                    currentFolder?.id ?: rootFolderId,
                    it.isExpanded
                )
            }

        if (projectsHeader.id == item.id)
            projectsHeader = item.copy(isExpanded = !item.isExpanded, folderCount = 0).also {
                Preferences.setArrowState(
                    projectsHeader.id,
                    currentFolder?.id ?: rootFolderId,
                    it.isExpanded
                )
            }

    }

    /**
     * The saved arrow states must be applied before loadProjects, so that the rebuild it triggers
     * uses them.
     */
    fun restoreSectionState(context: Context) {
        val id = currentFolder?.id ?: rootFolderId

        foldersHeader.isExpanded =
            Preferences.getArrowState(foldersHeader.id, id)
        projectsHeader.isExpanded =
            Preferences.getArrowState(projectsHeader.id, id)
        projectsHeader.title = context.getString(R.string.completed)

        loadProjects(currentFolder)
    }

    fun openFolder(folderDto: FolderDto) {
        currentFolder = folderDto
        loadFolder()
    }


    /**
     * When both flags are set, completing wins. loading is cleared right after the launch, without
     * waiting for the repository call.
     */
    fun completeSelectedItems() {
        if (!completeSelected && !uncompleteSelected)
            return

        // Takes every ProjectDto entry in allItems; folder entries are ignored.
        val projectIds = allItems
            .filter { it.item is ProjectDto }
            .map { (it.item as ProjectDto).id }

        when {
            completeSelected -> {
                scope.launch {
                    repository.setProjectsCompleted(projectIds, true)
                }
            }

            uncompleteSelected -> {
                scope.launch {
                    repository.setProjectsCompleted(projectIds, false)
                }
            }
        }

        loading.value = false
    }

    fun onProjectsDeleteClicked() {
        if (!deleteMode) return
        projectEvent.call()
    }

    /**
     * Opens only the first entry of allItems, as a folder or a project event; an empty list opens
     * nothing but still clears loading.
     */
    fun openFirstItem() {
        if (!pendingOpen) return
        allItems.getOrNull(0)?.item?.let {
            when (it) {
                is FolderDto -> {
                    folderOpenEvent.value = it
                }

                is ProjectDto -> {
                    projectOpenEvent.value = it
                }
            }

        }

        loading.value = false
    }

    fun collectSelectedFolders() {
        if (!folderSelectionMode) return

        val selectedFolders = allItems
            .filter { it.item is FolderDto }
            .map { it.item as FolderDto }

        this.selectedFolders.value = ArrayList(selectedFolders)
        loading.value = false
    }

    /**
     * Sends every FolderDto and ProjectDto id in allItems, in one call, to the given folder, which
     * may be null.
     */
    fun moveSelectedItems(folder: FolderDto?) {
        if (!folderSelectionMode) return

        val selectedFolderIds = allItems
            .filter { it.item is FolderDto }
            .map { (it.item as FolderDto).id }
        val selectedProjectIds = allItems
            .filter { it.item is ProjectDto }
            .map { (it.item as ProjectDto).id }

        scope.launch {
            repository.moveToFolder(selectedFolderIds, selectedProjectIds, folder)
        }
        loading.value = false
    }

    fun applyCustomerInfo(customerInfo: CustomerInfo) {
        val isPremium = customerInfo.entitlements["basic"]?.isActive ?: false
        Preferences.isPremiumBasic = isPremium
    }

    /**
     * For example, [folder A, open project P, completed project Q] saves [A, P] under "projects"
     * with addFromFolder false when no folder is open. Completed projects and projects whose
     * isOneStepActions is true get no place in the order.
     */
    fun positionChanged(list: ArrayList<Any>) {
        scope.launch {
            val orderedIds = ArrayList<String>()

            list.forEach { item ->
                when (item) {
                    is FolderDto -> {
                        orderedIds.add(item.id)
                    }

                    is ProjectDto -> {
                        if (!item.isCompleted && item.isOneStepActions != true) {
                            orderedIds.add(item.id)
                        }
                    }
                }
            }

            val folderId = currentFolder?.id ?: rootFolderId
            val addFromFolder = currentFolder?.id != null
            repository.saveOrder(orderedIds, folderId, addFromFolder)
        }
    }

    fun refreshPurchaseUserCache() {
        scope.launch {
            // The cache is cleared and there is a 200 ms wait only for a user already flagged as
            // premium; a non-premium user goes straight to loadUserInfo.
            if (Preferences.isPremiumBasic) {
                Purchases.sharedInstance.invalidateCustomerInfoCache()
                delay(200)
            }
            loadUserInfo()
        }

    }

    /**
     * Example: items holding a WeeklyItem, 2 folders, 3 open projects and 1 completed project give
     * the folders header counts 2 and 3 and the completed header count 1. With both headers
     * expanded, the list is weekly, folders header, 5 entries, completed header, 1 entry.
     */
    fun rebuildItemList() {
        val newList = ArrayList<Any>()

        // Fresh copies carry over title and isExpanded, so the counts set below start from zero.
        this.foldersHeader = this.foldersHeader.copy(folderCount = 0)
        this.projectsHeader = this.projectsHeader.copy(folderCount = 0)
        // The weekly priorities row, listed at the top level only, comes first.
        newList.addAll(items.filterIsInstance<WeeklyItem>())
        this.foldersHeader.folderCount = items.count { it is FolderDto }
        this.foldersHeader.projectCount = items.count { it is ProjectDto && !it.isCompleted }
        this.projectsHeader.projectCount = items.count { it is ProjectDto && it.isCompleted }

        // folders + uncompleted projects
        val folderSection =
            items.filter { it is FolderDto || (it is ProjectDto && !it.isCompleted) }
        // A section with no entries gets no header; a collapsed one shows its header with counts
        // but no entries.
        if (folderSection.isNotEmpty()) {
            newList.add(foldersHeader)
            if (foldersHeader.isExpanded)
                newList.addAll(folderSection)
        }

        // completed projects
        val doneSection = items.filter { it is ProjectDto && it.isCompleted }
        if (doneSection.isNotEmpty()) {
            newList.add(projectsHeader)
            if (projectsHeader.isExpanded)
                newList.addAll(doneSection)
        }

        displayItems.value = newList
    }

    /**
     * Only a non-premium user at the folder limit gets a live purchase check; projectLimit = false
     * sends the result to folderAllowedEvent.
     */
    fun onFolderAddClicked() {
        when {
            Preferences.isPremiumBasic -> folderAllowedEvent.call()
            Preferences.hasLimitReachedFolders -> {
                projectLimit = false
                fetchPurchaseInfo()
            }

            else -> {
                folderAllowedEvent.call()
            }
        }
    }

    fun onProjectAddClicked() {
        when {
            // Premium and under-limit users both get projectAllowedEvent. Only a non-premium user
            // at the limit triggers a live purchase check.
            Preferences.isPremiumBasic -> projectAllowedEvent.call()
            Preferences.hasLimitReachedProjects -> {
                projectLimit = true
                fetchPurchaseInfo()
            }

            else -> {
                projectAllowedEvent.call()
            }
        }
    }

    fun deleteFolder() {
        if (currentFolder == null) return
        scope.launch {
            // deleteDoneEvent fires only after the repository call returns.
            repository.deleteFoldersAndProjects(arrayListOf(currentFolder!!.id), emptyList())
            deleteDoneEvent.call()
        }
    }

    /**
     * Deletes every folder and project id in allItems in one call; loading is cleared without
     * waiting for it.
     */
    fun deleteSelectedItems() {
        if (!deleteMode) return

        val selectedFolderIds = allItems
            .filter { it.item is FolderDto }
            .map { (it.item as FolderDto).id }
        val selectedProjectIds = allItems
            .filter { it.item is ProjectDto }
            .map { (it.item as ProjectDto).id }

        scope.launch {
            repository.deleteFoldersAndProjects(selectedFolderIds, selectedProjectIds)
        }
        loading.value = false
    }

    /**
     * projectLimit, set by the add handler that called this, picks which allowed event fires on
     * success. purchaseLoading is reset only in onReceived, and a network error calls this method
     * again at once.
     */
    fun fetchPurchaseInfo() {
        purchaseLoading.value = true
        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                if (error.code == PurchasesErrorCode.NetworkError) {
                    fetchPurchaseInfo()
                    return
                }

                if ((error.code != PurchasesErrorCode.NetworkError)) {
                    AnalyticsLogger.logException(Throwable(error.toString()), "FolderViewModel_fetchUserInfo")
                }
            }

            override fun onReceived(customerInfo: CustomerInfo) {
                val isPremium = customerInfo.entitlements["basic"]?.isActive ?: false
                Preferences.isPremiumBasic = isPremium
                purchaseLoading.value = false
                if (isPremium) {
                    if (projectLimit)
                        projectAllowedEvent.call()
                    else
                        folderAllowedEvent.call()
                } else {
                    premiumCheckError.call()
                    paywallEvent.call()
                }
            }
        })
    }

    /**
     * Needs currentFolder to be non-null. Each emission waits 50 ms, then replaces currentFolder
     * and is posted to folderEvents; a new call cancels the earlier collector.
     */
    fun loadFolder() {
        folderJob?.cancel()
        folderJob = scope.launch {
            repository.observeFolder(currentFolder!!.id).collect {
                delay(50)
                currentFolder = it
                folderEvents.value = it
            }
        }
    }
}
