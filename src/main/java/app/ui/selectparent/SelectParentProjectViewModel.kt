/*
 * Loads the children of a parent folder from the repository and publishes them as a list headed by
 * a create-project entry. loadFolders starts a collector on the view model scope. Each emission
 * rebuilds items with folders and open projects before completed ones, and publishItems then posts
 * a fresh list to itemsLiveData.
 */
package app.ui.selectparent

import androidx.lifecycle.MutableLiveData

import app.ui.base.BaseViewModel

import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto

import ixtavio.repository.DelegatingIxtaVioRepository
import ixtavio.repository.IxtaVioRepository

import ui.folder.adapter.CreateProjectItem

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.FlowCollector

class SelectParentProjectViewModel : BaseViewModel() {
    val store: IxtaVioRepository by lazy { DelegatingIxtaVioRepository() }
    val folderTitle: String = "projects"
    /**
     * Holds the latest ordered emission without the create entry; publishItems prepends that entry
     * on each post.
     */
    var items = ArrayList<Any>()
        private set
    val itemsLiveData = MutableLiveData<List<Any>>()
    private var foldersJob: Job? = null
    fun loadFolders(currentParent: FolderDto?) {
        // A new load replaces the collector of the one before.
        foldersJob?.cancel()
        foldersJob = scope.launch {
            // Without a parent the default id is used
            store
                    .observeSubfolders(currentParent?.id, currentParent?.id
                            ?: folderTitle)
                    .collect(ProjectListCollector())
        }
    }

    fun publishItems() {
        val finalList = ArrayList<Any>()
        finalList.add(CreateProjectItem())
        finalList.addAll(items)
        itemsLiveData.setValue(finalList)
    }

    fun reloadFolders(parent: FolderDto?) = loadFolders(parent)

    private inner class ProjectListCollector : FlowCollector<List<Any>> {
        override suspend fun emit(value: List<Any>) {
            val newList = value.toMutableList()
            items.clear()
            // Folders and open projects first, completed projects after them
            items.addAll(newList.filter { it is FolderDto || it is ProjectDto && !it.isCompleted })
            // For example, the emission [completed P1, F, open P2] becomes [F, P2, P1]. Elements
            // that are neither folders nor projects match neither filter and are dropped.
            items.addAll(newList.filter { (it as? ProjectDto)?.isCompleted == true })
            publishItems()
        }
    }
}
