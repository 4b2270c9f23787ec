/*
 * Shows one level of the folder picker and reports the user's choices to the activity's shared
 * SelectParentFolderViewModel, while its own SelectParentFolderItemViewModel loads the rows. The
 * level's folder comes from the arguments, and its absence means the top level. Clicks on folders,
 * on "move here" and on cancel become events on the shared model. The create row opens the folder
 * editor under this level's folder.
 */
package selectparent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentSelectParentFolderItemBinding
import app.ui.base.BindingFragment
import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.ui.add.folder.AddFolderActivity
import ui.folder.adapter.FolderAdapter

/**
 * One level of the folder picker: the folders (and projects) in a folder, or at the top level.
 * A folder opens its own level; "move here" picks the folder of this level.
 */
class SelectParentFolderItemFragment : BindingFragment<FragmentSelectParentFolderItemBinding>() {

    override val screenName: String = ""

    override val viewModelValue: SelectParentFolderItemViewModel by viewModels()
    private val parentViewModel by activityViewModels<SelectParentFolderViewModel>()
    /**
     * Lazy because requireContext() works only once the fragment is attached; the first use is in
     * onViewCreated.
     */
    private val adapter by lazy { FolderAdapter(requireContext()) }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentSelectParentFolderItemBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // newInstance stores nothing for the top level, so this cast gives null there.
        val folder = arguments?.get(KEY_FOLDER) as? FolderDto
        parentViewModel.showLevel(folder)

        adapter.listener = object : FolderAdapter.FolderListener {
            override fun onFolderClick(item: FolderDto) {
                parentViewModel.folderClick.value = item
            }

            override fun onCreateFolderClick() {
                startActivity(AddFolderActivity.createIntent(null, folder, requireActivity()))
            }
        }
        binding.rvProjects.layoutManager = LinearLayoutManager(requireContext())
        binding.rvProjects.adapter = adapter
        // At the top level this posts null as the chosen parent.
        binding.btnMoveHere.setOnClickListener { parentViewModel.parentSelected.value = folder }
        binding.btnCancel.setOnClickListener { parentViewModel.finishEvent.call() }

        viewModelValue.itemsLiveData.observe(viewLifecycleOwner) { adapter.setItems(it) }
        // If setFolders has not run on the shared model, excludedFolders is null and nothing is
        // excluded.
        viewModelValue.onFoldersLoaded(folder, parentViewModel.excludedFolders)
    }

    companion object {
        private const val KEY_FOLDER = "FOLDER"

        fun newInstance(folder: FolderDto?) = SelectParentFolderItemFragment().apply {
            arguments = Bundle().apply { folder?.let { putParcelable(KEY_FOLDER, it) } }
        }
    }
}
