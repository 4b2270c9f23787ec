/*
 * Shows the tasks of one project and lets the user cancel or choose that project. newInstance
 * stores the project in the arguments. onViewCreated reads it back, attaches the adapter, observes
 * the fragment's own view model and asks it to load that project's tasks. Button taps go to the
 * activity-scoped PremiumViewModel.
 */
package app.ui.selectparent2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentSelectParentProjectItemBinding
import app.ui.base.BindingFragment
import app.ui.selectparent.PremiumViewModel
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import ui.task.adapter.TaskAdapter

internal class SelectParentProjectItemFragment : BindingFragment<FragmentSelectParentProjectItemBinding>() {

    /**
     * Scoped to this fragment, so each instance keeps its own task list; the premium model below
     * is shared with the activity, which receives the cancel and select requests.
     */
    override val viewModelValue: SelectParentProjectItemViewModel by viewModels(ownerProducer = { this })
    /**
     * A short alias; both names give the same fragment-scoped instance.
     */
    private val viewModel get() = viewModelValue
    private val premiumViewModel: PremiumViewModel by activityViewModels()

    /**
     * Built on first use, which is in onViewCreated, when requireContext has a context; reading it
     * before the fragment is attached would throw.
     */
    val adapter by lazy { TaskAdapter(requireContext()) }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentSelectParentProjectItemBinding {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        return FragmentSelectParentProjectItemBinding.inflate(inflater, container, false)
    }

    override val screenName: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a ProjectDto argument the method stops here: no adapter is set and neither
        // button gets a listener.
        val projectDto = arguments?.get(PROJECT) as? ProjectDto ?: return

        requireBinding().recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireBinding().recyclerView.adapter = adapter
        // Tied to the view lifecycle, so a recreated view does not stack a second observer.
        viewModel.tasksLiveData.observe(viewLifecycleOwner) {
            // Each emission hands the whole task list to setItems.
            adapter.setItems(newItems = it)
        }
        // This runs on every view creation, so a recreated view reloads the tasks of the same
        // project.
        viewModel.refreshTasks(projectDto)
        requireBinding().cancelButton.setOnClickListener(::onClearClick)
        // The project captured here is the one read from the arguments, so the select request
        // names the project whose tasks are listed.
        requireBinding().moveHereButton.setOnClickListener { onSelectClick(projectDto, view = it) }
    }

    private fun onClearClick(view: View) {
        premiumViewModel.requestFolderPurchase()
    }

    private fun onSelectClick(projectDto: ProjectDto, view: View) {
        premiumViewModel.selectProject(projectDto)
    }

    companion object {

        private const val PROJECT = "PROJECT"

        /**
         * The project goes into the arguments bundle under PROJECT, which the system restores when
         * it recreates the fragment, so onViewCreated can always read it back.
         */
        fun newInstance(projectDto: ProjectDto): SelectParentProjectItemFragment {
            val instance = SelectParentProjectItemFragment()
            val args = Bundle()
            args.putParcelable(PROJECT, projectDto)
            instance.arguments = args
            return instance
        }
    }
}
