/*
 * Shows a vertical list of folders and projects to pick a parent from, filled by the fragment's
 * own view model for the folder passed in its arguments. Item taps and the create buttons go to
 * the activity-scoped PremiumViewModel, which is shared with the host activity. That view model's
 * access events open the add-folder or add-project screen under the same parent folder, and its
 * purchase event opens the account screen. Its loading state shows or hides the progress bar. All
 * observers are attached before reloadFolders runs.
 */
package com.ixnetra.ixtavio.ui.add.selectparent.parentproject

import ui.folder.adapter.FolderAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BindingFragment
import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.ui.account.AccountActivity
import com.ixnetra.ixtavio.ui.add.folder.AddFolderActivity
import com.ixnetra.ixtavio.ui.add.project.AddProjectActivity
import app.binding.FragmentSelectParentProjectBinding
import utils.ViewUtils
import app.ui.selectparent.PremiumViewModel
import app.ui.selectparent.SelectParentProjectViewModel

class SelectParentProjectFragment : BindingFragment<FragmentSelectParentProjectBinding>() {

    companion object Factory {
        /**
         * A null dto leaves the bundle empty, so onViewCreated reads no parent folder.
         */
        fun newInstance(dto: FolderDto?): SelectParentProjectFragment {
            val fragment = SelectParentProjectFragment()
            val bundle = Bundle()
            dto?.let {
                bundle.putParcelable("FOLDER", dto)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override val screenName: String
        get() = ""

    /**
     * Scoped to the hosting activity, so its state and events are shared with the activity and any
     * fragment that uses the same view model.
     */
    private val parentViewModel by activityViewModels<PremiumViewModel>()

    override val viewModelValue: SelectParentProjectViewModel by viewModels()
    private val viewModel get() = viewModelValue

    /**
     * Lazy because requireContext() only works once the fragment is attached; the adapter is first
     * built in onViewCreated.
     */
    private val adapter by lazy { FolderAdapter(requireContext()) }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentSelectParentProjectBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the key written in newInstance; if it is missing or holds another type, the result
        // is null.
        val parentFolderDto = arguments?.get("FOLDER") as? FolderDto

        //region Adapter

        adapter.listener = object : FolderAdapter.FolderListener {
            // The create callbacks only ask for an access check; the add screens open in the
            // access-event observers below.
            override fun onCreateProjectClick() {
                parentViewModel.checkProjectAccess()
            }

            override fun onCreateFolderClick() {
                parentViewModel.checkFolderAccess()
            }

            override fun onProjectClick(item: ProjectDto) {
                parentViewModel.selectProjectItem(item)
            }

            override fun onFolderClick(item: FolderDto) {
                parentViewModel.selectFolder(item)
            }

        }

        // Passes the same parent folder this list was loaded for, so the new folder goes under it.
        parentViewModel.folderAccessEvent.observe(viewLifecycleOwner) {
            val intent = AddFolderActivity.createIntent(
                null,
                parentFolderDto,
                requireActivity()
            )
            startActivity(intent)
        }

        parentViewModel.projectAccessEvent.observe(viewLifecycleOwner) {
            val intent = AddProjectActivity.createIntent(
                null,
                parentFolderDto,
                null,
                null,
                requireActivity()
            )
            startActivity(intent)
        }

        // The account screen opens here when PremiumViewModel emits projectPurchaseEvent.
        parentViewModel.projectPurchaseEvent.observe(viewLifecycleOwner) {
            startActivity(Intent(requireActivity(), AccountActivity::class.java))
        }

        parentViewModel.loadingState.observe(viewLifecycleOwner) {
            if (it) {
                ViewUtils.show(binding.progressBar)
            } else {
                ViewUtils.hide(binding.progressBar)
            }
        }

        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        recyclerView.adapter = adapter

        // Observing with viewLifecycleOwner ends the observation when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.itemsLiveData.observe(viewLifecycleOwner) { items ->
            adapter.setItems(items)
        }

        // Runs after the items observer is registered, with the parent folder from the arguments
        // or null.
        viewModel.reloadFolders(parentFolderDto)
    }

}
