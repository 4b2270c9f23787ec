/*
 * Holds the folder being added or edited for the add-folder screen. initFolder must run first: the
 * update methods dereference folder with !!. Once set, updateName, updateNote and updateParent
 * mutate that single object in place, and only updateName decides saveEnabled. save writes the
 * folder through the repository and then updates the stored folder counters and the Purchases
 * attributes.
 */
package addfolder

import androidx.lifecycle.MutableLiveData
import app.core.AnalyticsLogger
import app.ui.base.BaseViewModel
import com.revenuecat.purchases.Purchases
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.FolderDto
import app.livedata.EventLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ixtavio.repository.DelegatingIxtaVioRepository
import ixtavio.repository.IxtaVioRepository
import java.util.UUID

class AddFolderViewModel : BaseViewModel() {
    private var _folder: FolderDto? = null
    val folder get() = _folder
    val repository: IxtaVioRepository by lazy { DelegatingIxtaVioRepository() }

    val name = MutableLiveData<String>()
    val saveFailed = EventLiveData<Boolean>()
    val parentChanged = EventLiveData<Boolean>()
    val saveEnabled = MutableLiveData<Boolean>().apply {
        value = false
    }

    /**
     * For a null dto with parentDto id "p1", the result is a folder with a random UUID id, parent
     * "p1" with that parent's name, an empty name and note, and a null createdTime.
     */
    fun initFolder(dto: FolderDto?, parentDto: FolderDto?) {
        _folder = dto ?: FolderDto(
            UUID.randomUUID().toString(),
            parentDto?.id,
            parentDto?.name,
            "",
            "",
            createdTime = null
        )
    }

    fun updateName(name: String) {
        folder!!.name = name
        // A name of "   " trims to empty and gives false; " a" gives true.
        val isEnabled = name.trim().isNotEmpty()

        // Returning early avoids posting the same value again to the fragment's observer.
        if (saveEnabled.value == isEnabled) return
        saveEnabled.value = isEnabled
    }

    fun updateNote(note: String) {
        folder!!.note = note
    }

    fun updateParent(dto: FolderDto?) {
        folder!!.parentId = dto?.id
        folder!!.parentName = dto?.name
        // parentChanged fires 50 ms later on scope, which makes the fragment reload every field
        // from the folder.
        scope.launch{ // -- Notify observers after a short delay
            delay(50)
            parentChanged.trigger()
        }
    }

    fun save() {
        // The guard blocks saving while the name is blank, whether the tap comes from the floating
        // button or the toolbar button.
        if (saveEnabled.value != true) return
        scope.launch {
            repository.saveFolder(folder!!)
            AnalyticsLogger.logEvent("save_folder")
            // -- Increase the number of folders created
            Preferences.createdFolderCount = Preferences.createdFolderCount.inc()
            Preferences.updateLimitsCount()
            Purchases.sharedInstance.setAttributes(
                    mapOf(
                            "lb_count_change_folder" to Preferences.createdFolderCount.toString()
                    )
            )
            Purchases.sharedInstance.setAttributes(mapOf(
                    "lb_folders" to repository.countFolders().toString()
            ))
        }.invokeOnCompletion {
            saveFailed.trigger()
        }
    }
}
