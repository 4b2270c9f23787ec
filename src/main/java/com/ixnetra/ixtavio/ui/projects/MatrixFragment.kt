/*
 * Shows a collapsible four-cell priority matrix on the projects screen. Each cell gets its task
 * and project counts from a view model shared with the host activity, and tapping a cell opens a
 * priority screen. Whether the matrix is expanded is kept in Preferences, so each toggle survives,
 * and the header is rebuilt from that flag every time the view is created.
 */
package com.ixnetra.ixtavio.ui.projects

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.activityViewModels
import app.ui.base.BindingFragment
import app.binding.FragmentProjectsBinding
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.pref.Preferences
import projects.ProjectsViewModel
import utils.ViewUtils

class MatrixFragment : BindingFragment<FragmentProjectsBinding>() {

    override val screenName = "Projects|MatrixFragment"
    /**
     * Scoped to the activity, so this fragment and any sibling fragment see the same counts.
     */
    private val viewModel by activityViewModels<ProjectsViewModel>()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so this value is rewritten whenever the fragment returns to the
        // foreground.
        Preferences.lastMainScreen = 1L
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().toolbar.tvTitle.text = getString(R.string.projects)
        ViewUtils.hide(
            requireBinding().toolbar.vLine
        )
        requireBinding().toolbar.ivBack.setOnClickListener(::onToolbarBackClick)
        requireBinding().vHeader.tvTitle.text = getString(R.string.matrix)
        requireBinding().vHeader.vPadding.setPadding(0, ViewUtils.dp(requireContext(), 4), 0, 0)
        requireBinding().vHeader.llHeader.setOnClickListener(::toggleMatrixExpanded)
        updateMatrixState()
        requireBinding().flOne.setOnClickListener(::openPriority1)
        requireBinding().flTwo.setOnClickListener(::openPriority2)
        requireBinding().flThree.setOnClickListener(::openPriority3)
        requireBinding().flFour.setOnClickListener(::openPriority4)
        // Bound to viewLifecycleOwner so no updates arrive after the view is destroyed, when
        // requireBinding would fail. List index 0 to 3 fills cells one to four. A short list
        // leaves the missing cells with an empty string in the format; for example, two items
        // leave cells three and four without numbers.
        viewModel.projectCounts.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            requireBinding().tvTasksCountOne.text = getString(
                R.string.tasks_title_count, it.getOrNull(0)?.count?.toString().orEmpty()
            )
            requireBinding().tvProjectsCountOne.text = getString(
                R.string.projects_title_count, it.getOrNull(0)?.projectCount?.toString().orEmpty()
            )
            requireBinding().tvTasksCountTwo.text = getString(
                R.string.tasks_title_count, it.getOrNull(1)?.count?.toString().orEmpty()
            )
            requireBinding().tvProjectsCountTwo.text = getString(
                R.string.projects_title_count, it.getOrNull(1)?.projectCount?.toString().orEmpty()
            )
            requireBinding().tvTasksCountThree.text = getString(
                R.string.tasks_title_count, it.getOrNull(2)?.count?.toString().orEmpty()
            )
            requireBinding().tvProjectsCountThree.text = getString(
                R.string.projects_title_count, it.getOrNull(2)?.projectCount?.toString().orEmpty()
            )
            requireBinding().tvTasksCountFour.text = getString(
                R.string.tasks_title_count, it.getOrNull(3)?.count?.toString().orEmpty()
            )
            requireBinding().tvProjectsCountFour.text = getString(
                R.string.projects_title_count, it.getOrNull(3)?.projectCount?.toString().orEmpty()
            )
        }
        // Sends its results back through the observer registered above.
        viewModel.loadCounts()
    }

    private fun onToolbarBackClick(view: View) { }

    private fun toggleMatrixExpanded(view: View) {
        // Flips the persisted flag before redrawing, so updateMatrixState reads the new value.
        Preferences.isMatrixExpanded = !Preferences.isMatrixExpanded
        updateMatrixState()
    }

    /**
     * The arrow's rotation is set to a fixed start before it animates, so it always ends at 90
     * when expanded and 0 when collapsed, whatever angle it had before. Expanding, for example,
     * goes from 0 to 90 over 200 ms.
     */
    fun updateMatrixState() {
        if (Preferences.isMatrixExpanded) {
            requireBinding().vHeader.ivArrow.rotation = 0f
            requireBinding().vHeader.ivArrow.animate()
                .rotationBy(90f)
                .setDuration(200)
                .setInterpolator(LinearInterpolator())
                .start()
            ViewUtils.show(requireBinding().llMatrix)
        } else {
            requireBinding().vHeader.ivArrow.rotation = 90f
            requireBinding().vHeader.ivArrow.animate()
                .rotationBy(-90f)
                .setDuration(200)
                .setInterpolator(LinearInterpolator())
                .start()
            ViewUtils.hide(requireBinding().llMatrix)
        }
    }

    /**
     * Priorities are numbered from 1, so cell one maps to priority 1, while the counts list above
     * starts at index 0.
     */
    private fun openPriority1(view: View) {
        startActivity(PriorityActivity.createIntent(requireActivity(), 1))
    }

    private fun openPriority2(view: View) {
        startActivity(PriorityActivity.createIntent(requireActivity(), 2))
    }

    private fun openPriority3(view: View) {
        startActivity(PriorityActivity.createIntent(requireActivity(), 3))
    }

    private fun openPriority4(view: View) {
        startActivity(PriorityActivity.createIntent(requireActivity(), 4))
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentProjectsBinding {
        // Not attached to the parent here, because the fragment manager adds the returned view
        // itself.
        return FragmentProjectsBinding.inflate(inflater, parent, false)
    }
}
