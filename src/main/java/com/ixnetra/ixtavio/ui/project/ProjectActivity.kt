/*
 * Shows one project's header (name, completion icon, dates, priority, note and task count) above a
 * ProjectFragment, with both driven by a shared ProjectViewModel. The caller passes a ProjectDto
 * in the intent. onInitView hands it to the view model, binds it once, and binds it again whenever
 * projectEvent emits a non-null project. The view model's loading LiveData acts as the
 * selection-menu flag: true shows llMenu with each action dimmed by view-model flags and lets back
 * press close the menu, while false hides it. Delete, completion and menu actions go to the view
 * model, and the feedback dialog's shown state is kept in Preferences.
 */
package com.ixnetra.ixtavio.ui.project

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.pref.Preferences
import app.binding.ActivityProjectBinding
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.ui.add.project.AddProjectActivity
import feedback.FeedbackDialog
import app.core.AnalyticsLogger
import app.core.ProfileCheck
import app.ui.base.BindingActivity
import app.project.viewmodel.ProjectFragment
import app.project.viewmodel.ProjectViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.dialog.SelectDeleteDialog
import utils.ViewUtils.hide
import utils.ViewUtils.show
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ProjectActivity : BindingActivity<ActivityProjectBinding>(ActivityProjectBinding::inflate) {

    companion object {
        /**
         * Intent extra that holds the ProjectDto; onInitView stops early when it is missing or not
         * a ProjectDto.
         */
        val PROJECT_KEY = "PROJECT"
        /**
         * createCompletedIntent sets this flag to true; onInitView reads it as false when it is
         * absent or not a Boolean.
         */
        val OPEN_PROJECT_KEY = "OPEN_PROJECT"

        /**
         * Puts only the project extra, so OPEN_PROJECT_KEY reads as false in onInitView.
         */
        fun createIntent(activity: Activity, projectDto: ProjectDto): Intent {
            val intent = Intent(activity, ProjectActivity::class.java)
            intent.putExtra(
                PROJECT_KEY, projectDto
            )
            return intent
        }

        /**
         * Same as createIntent, but also sets OPEN_PROJECT_KEY to true.
         */
        fun createCompletedIntent(activity: Activity, projectDto: ProjectDto): Intent {
            val intent = Intent(activity, ProjectActivity::class.java)
            intent.putExtra(
                PROJECT_KEY, projectDto
            )
            intent.putExtra(OPEN_PROJECT_KEY, true)
            return intent
        }
    }

    override val viewModel: ProjectViewModel by viewModels()

    // While the selection menu is shown, back press closes the menu instead of the screen
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            hideMenu()
        }
    }

    /**
     * Setting loading to false makes the loading observer hide llMenu and disable
     * backPressedCallback, so the next back press closes the screen.
     */
    fun hideMenu() {
        viewModel.loading.setValue(false)
    }

    override fun onInitView(savedInstanceState: Bundle?) {

        // The callback starts disabled (constructed with false), so back press finishes the
        // activity normally until the loading observer enables it.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // On a missing or wrong-typed extra this returns after only the back callback is
        // registered, so no fragment is added and no observers are set.
        val projectData = intent.extras?.get(PROJECT_KEY) as? ProjectDto ?: return
        val projectOpen = intent.extras?.get(Companion.OPEN_PROJECT_KEY) as? Boolean ?: false
        viewModel.selectProject(projectData)

        binding.toolbar.tvTitle.setText(
            getString(
                R.string.projects
            )
        )

        binding.toolbar.ivBack.setOnClickListener {
            onBackClicked(it)
        }

        binding.ivDelete.setOnClickListener {
            showDeleteDialog(it)
        }

        // Comparing with true treats a null isOneStepActions as false, so the delete icon stays
        // visible.
        if (projectData.isOneStepActions == true) {
            hide(binding.ivDelete)
        } else {
            show(binding.ivDelete)
        }

        // Any emission finishes the activity; its value is ignored.
        viewModel.navigateEvent.observe(this) {
            finish()
        }


        bindProject(projectData)

        val fragment = ProjectFragment()
        this.replaceFragment(R.id.flContainer, fragment, ProjectFragment::class.java.name)

        // Null emissions are skipped, so the header keeps the last bound project.
        viewModel.projectEvent
            .observe(this) {
                if (it == null) return@observe
                bindProject(it)
            }

        viewModel.loading.observe(this) {

            if (it) {

                if (viewModel.isFirstTaskEnabled) {
                    binding.llEdit.alpha = 1f
                } else {
                    binding.llEdit.alpha = .5f
                }

                if (viewModel.isMoveEnabled) {
                    binding.llMove.alpha = 1f
                } else {
                    binding.llMove.alpha = .5f
                }

                // Complete wins when both flags are set. When neither is set, the item keeps the
                // Complete label but is dimmed to half alpha.
                if (viewModel.isCompleteAction) {
                    binding.llComplete.alpha = 1f
                    binding.tvCompMenu.text = getString(R.string.complete)
                } else if (viewModel.isUncompleteAction) {
                    binding.llComplete.alpha = 1f
                    binding.tvCompMenu.text = getString(R.string.not_complete)
                } else {
                    binding.llComplete.alpha = .5f
                    binding.tvCompMenu.text = getString(R.string.complete)
                }

                if (viewModel.isDeleteEnabled) {
                    binding.llDelete.alpha = 1f
                } else {
                    binding.llDelete.alpha = .5f
                }

                show(binding.llMenu)
                // Lets back press close the menu through hideMenu instead of finishing the screen.
                backPressedCallback.isEnabled = true

            } else {
                hide(binding.llMenu)
                backPressedCallback.isEnabled = false
            }
        }

        binding.llEdit.setOnClickListener {
            onEditClicked(it)
        }

        binding.llMove.setOnClickListener {
            onMoveClicked(it)
        }

        binding.llComplete.setOnClickListener {
            onCompleteClicked(it)
        }

        binding.llDelete.setOnClickListener {
            onDeleteClicked(it)
        }

        // blockUI is computed once here, so later changes to the preference do not affect clicks
        // for the life of this activity. The ivComp listener exists only after this coroutine
        // runs, and taps before that do nothing.
        lifecycleScope.launch {

            val freeUserLimitData =
                Preferences.hasLimitReachedProjects

            val blockUI = ProfileCheck.shouldBlockUI(freeUserLimitData)

            binding.ivComp.setOnClickListener {
                if (blockUI) {
                    viewModel.premiumEvent.call()
                } else {
                    viewModel.completeProject()
                }
            }
        }

        // The dialog is delayed by one second, waits while the screen is not in front (a dialog
        // cannot be shown once the state is saved), and is then posted to the project view, which
        // runs only while that view is attached.
        if (Preferences.shouldShowDialog(localClassName)) {
            lifecycleScope.launch {
                delay(1000)
                whenResumed { scheduleFeedbackDialog() }
            }
        }
    }

    /**
     * Used as the header click handler for one-step actions, so tapping the header does nothing
     * there.
     */
    private fun noOp(view: View) {

    }

    /**
     * Going through the dispatcher lets backPressedCallback take the press first while the menu is
     * shown.
     */
    private fun onBackClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * deleteProject runs only from onConfirmed; closing the dialog another way deletes nothing.
     */
    private fun showDeleteDialog(view: View) {
        SelectDeleteDialog().apply {
            this.setListener(object : SelectDeleteDialog.Listener {
                override fun onConfirmed() {
                    viewModel.deleteProject()
                }
            })
        }.show(supportFragmentManager, SelectDeleteDialog::class.java.name)
    }

    /**
     * If the binding is already gone, nothing is posted and the dialog is not shown.
     */
    private fun scheduleFeedbackDialog() {
        bindingOrNull?.llProject?.post {
            showFeedbackDialog()
        }
    }

    private fun showFeedbackDialog() {
        // Checked again because the posted block runs later, when the binding may have been
        // cleared.
        if (bindingOrNull?.llProject == null) return
        val feedbackDialogFragment = FeedbackDialog()
        feedbackDialogFragment.setListener(object :
            FeedbackDialog.Listener {
            override fun onFeedbackGiven() {
                Preferences.userGiveFeedback = true
            }
        })
        feedbackDialogFragment.show(
            supportFragmentManager,
            FeedbackDialog::class.java.name
        )
        // Marked as shown as soon as show is called, whether or not feedback is given;
        // userGiveFeedback is set only from the listener.
        Preferences.setDialogShownTrue(localClassName)
    }

    private fun onEditClicked(view: View) {
        viewModel.openFirstTask()
    }

    private fun onMoveClicked(view: View) {
        viewModel.requestMove()
    }

    private fun onCompleteClicked(view: View) {
        viewModel.completeSelectedTasks()
    }

    private fun onDeleteClicked(view: View) {
        viewModel.requestDelete()
    }

    private fun openProjectEditor(projectDto: ProjectDto, view: View) {
        startActivity(
            AddProjectActivity.createIntent(projectDto, null, null, null, this)
        )
    }

    /**
     * Called with the intent's project and again on each projectEvent. Each branch sets a view
     * both ways, so binding a different project leaves no state from the one before.
     */
    fun bindProject(projectDto: ProjectDto) {
        if (projectDto.isOneStepActions == true) {
            hide(binding.ivComp)
            binding.tvProjectName.text = getString(R.string.one_step_actions)
            binding.llProject.setOnClickListener {
                noOp(it)
            }
        } else {
            show(binding.ivComp)
            binding.tvProjectName.text = projectDto.name
            binding.llProject.setOnClickListener {
                openProjectEditor(projectDto, it)
            }
        }

        // Bitwise or and and-not toggle only the strike-through bit and keep the other paint
        // flags, so binding twice gives the same result.
        if (projectDto.isCompleted) {
            binding.ivComp.setImageResource(R.drawable.ic_task_comp)
            binding.tvProjectName.paintFlags =
                binding.tvProjectName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.tvProjectName.paintFlags =
                binding.tvProjectName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.ivComp.setImageResource(R.drawable.ic_task_uncomp)
        }

        if (projectDto.note.isEmpty()) {
            hide(binding.ivNotes)
        } else {
            show(binding.ivNotes)
        }

        binding.tvCounts.text = getTaskCountText(projectDto.taskCount)

        // With neither date set, the label is hidden and cleared.
        if (projectDto.startDate == null && projectDto.endDate == null) {
            hide(binding.tvProjectDate)
            binding.tvProjectDate.text = ""
        } else {

            val configuration = resources.configuration
            val locales = ConfigurationCompat.getLocales(configuration)
            val systemLocale: Locale? = locales[0]
            val locale = Locale.getDefault()

            // The fixed dd/MM/yyyy pattern in the default locale is used below API 24 or when
            // there is no configuration locale. Otherwise getBestDateTimePattern orders day, month
            // and year for the system locale.
            var dateFormat = SimpleDateFormat("dd/MM/yyyy", locale)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && systemLocale != null) {
                val dateFormatPattern: String = DateFormat.getBestDateTimePattern(
                    systemLocale,
                    "MM dd yyyy"
                )
                dateFormat = SimpleDateFormat(dateFormatPattern, systemLocale)
            }
            // Dates are formatted in UTC, so a stored value of 0 shows as 01/01/1970 with the
            // fixed pattern on any device time zone.
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")

            show(binding.tvProjectDate)

            // Each part ends with two spaces. With only a start date of 0 the label reads "Start
            // 01/01/1970  ". If formatting throws, the exception is logged, the label stays
            // visible and keeps its earlier text, because the text is assigned only after both
            // parts succeed.
            var text = ""
            try {
                if (projectDto.startDate != null) {
                    text += "Start " + dateFormat.format(Date(projectDto.startDate!!)) + "  "
                }

                if (projectDto.endDate != null) {
                    text += "End " + dateFormat.format(Date(projectDto.endDate!!)) + "  "
                }
                binding.tvProjectDate.text = text
            } catch (e: Exception) {
                AnalyticsLogger.logException(e, "ProjectActivity_updateUI")
            }
        }

        // Only priorities 1 to 4 show the row with their icon. Any other value, 0 included, hides
        // the row and sets ic_no.
        when (projectDto.priority) {
            1 -> {
                show(binding.llProjectPriority)
                binding.ivProjectPriority.setImageResource(R.drawable.ic_one)
            }

            2 -> {
                show(binding.llProjectPriority)
                binding.ivProjectPriority.setImageResource(R.drawable.ic_two)
            }

            3 -> {
                show(binding.llProjectPriority)
                binding.ivProjectPriority.setImageResource(R.drawable.ic_three)
            }

            4 -> {
                show(binding.llProjectPriority)
                binding.ivProjectPriority.setImageResource(R.drawable.ic_four)
            }

            else -> {
                hide(binding.llProjectPriority)
                binding.ivProjectPriority.setImageResource(R.drawable.ic_no)
            }
        }

    }

    /**
     * 5 gives "5 " plus tasks_2, 1 gives "1 " plus tasks_3, and 0 or any negative count gives only
     * no_tasks.
     */
    fun getTaskCountText(taskCount: Long): String {
        return when {
            taskCount > 1 -> {
                "$taskCount ${getString(R.string.tasks_2)}"
            }

            taskCount > 0 -> {
                "$taskCount ${getString(R.string.tasks_3)}"
            }

            else -> {
                getString(R.string.no_tasks)
            }
        }
    }

    /**
     * Colour resource this activity gives for the status bar through the base class's overridable
     * property.
     */
    override val statusBarColorRes: Int
        get() = R.color.colorBlueStatusBar
}
