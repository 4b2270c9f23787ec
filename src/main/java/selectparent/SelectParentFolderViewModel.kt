/*
 * Holds the picker state shared by the activity and every level fragment: the folders being moved,
 * the level on show and whether saving is offered. It also carries one-shot events for a folder
 * click, the chosen parent and finishing.
 */
package selectparent

import androidx.lifecycle.MutableLiveData
import app.livedata.EventLiveData
import app.ui.base.BaseViewModel
import com.ixnetra.ixtavio.domain.dto.FolderDto

/**
 * The state of the folder picker, shared by its activity and the list of each folder level.
 */
class SelectParentFolderViewModel : BaseViewModel() {

    /** The folders being moved: they cannot be picked as their own parent. */
    var excludedFolders: ArrayList<FolderDto>? = null
        private set

    /** The folder whose content is shown; null at the top level. */
    var selectedParent: FolderDto? = null
        private set

    val folderClick = EventLiveData<FolderDto>()
    /**
     * Nullable because choosing at the top level posts null.
     */
    val parentSelected = EventLiveData<FolderDto?>()
    val finishEvent = EventLiveData<Boolean>()
    val saveVisibility = MutableLiveData<Boolean>()

    fun setFolders(folders: ArrayList<FolderDto>?) {
        excludedFolders = folders
    }

    /** A level is shown: saving picks its folder, so saving is offered inside a folder. */
    fun showLevel(folder: FolderDto?) {
        selectedParent = folder
        saveVisibility.value = folder != null
    }
}
