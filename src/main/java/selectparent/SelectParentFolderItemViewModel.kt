/*
 * Loads the rows of one folder picker level from the repository and publishes them as a list
 * headed by a create entry. onFoldersLoaded sets the ids to hide, then loadFolders collects the
 * subfolder flow. Each emission is filtered and ordered into items, and publishItems copies items
 * into itemsLiveData.
 */
package selectparent

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ixtavio.repository.DelegatingIxtaVioRepository
import ixtavio.repository.IxtaVioRepository
import ui.folder.adapter.CreateFolderItem

/**
 * Lists the subfolders and projects of one folder, or of the root when no folder is given.
 */
class SelectParentFolderItemViewModel : BaseViewModel() {
    val repository: IxtaVioRepository by lazy { DelegatingIxtaVioRepository() }
    /**
     * Ids of folders to leave out; null or empty turns the filter off.
     */
    var folderIds: List<String>? = null
        private set
    /**
     * Used as the screen id when no folder is given.
     */
    val rootId = "projects"
    /**
     * Working buffer rebuilt on each emission; observers only ever get a copy through
     * itemsLiveData.
     */
    val items: ArrayList<Any> = arrayListOf()
    val itemsLiveData = MutableLiveData<List<Any>>()
    private var foldersJob: Job? = null
    fun loadFolders(folder: FolderDto?) {
        // A new load replaces the collector of the one before.
        foldersJob?.cancel()
        // The second argument is the folder id, or rootId at the top level, so it is never null.
        foldersJob = scope.launch {
            repository.observeSubfolders(
                folder?.id,
                folder?.id ?: rootId,
            ).collect {
                // Folders whose ids are in folderIds are left out
                val filteredList = if(folderIds.isNullOrEmpty()) it
                else it.filter {
                    // Only folders are excluded by id. Projects and other items always pass.
                    if(it is FolderDto) !folderIds!!.contains(it.id)
                    else true
                }
                // Each emission replaces the list. Folders and open projects come first, then
                // completed projects, each group in incoming order. Items of any other type are
                // dropped.
                items.clear()
                // Example: completed project A, folder F and open project B arrive in that order
                // and are stored as F, B, A.
                items.addAll(filteredList.filter { it is FolderDto || (it is ProjectDto && !it.isCompleted) })
                items.addAll(filteredList.filter {
                    it is ProjectDto && it.isCompleted
                })
                publishItems(folder)
            }
        }
    }


    fun onFoldersLoaded(folder: FolderDto?,arrayList: ArrayList<FolderDto>?){
        // A null list clears the exclusions. The ids are set before loading so the first emission
        // is already filtered.
        folderIds = arrayList?.map { it.id }
        loadFolders(folder)
    }

    fun publishItems(folder: FolderDto?) {
        // A new list on every call, so a list an observer already holds is never changed
        // afterwards.
        itemsLiveData.value = ArrayList<Any>().apply {
            // The create entry always comes first, even when nothing was loaded.
            add(CreateFolderItem())
            addAll(items)
        }
    }
}
