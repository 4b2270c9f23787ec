/*
 * Hosts the add/edit task screen. Callers build its launch intent with createIntent, and
 * onInitView reads those extras back, hands them to AddTaskViewModel, posts a title message and
 * places AddTaskFragment in the container. Whether a task extra is present decides between edit
 * and create mode, both for the title and for back handling. Back presses go through
 * onBackRequested, and the activity finishes when the view model's closeEvent fires.
 */
package com.ixnetra.ixtavio.ui.add.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import app.ui.base.BindingActivity
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.domain.dto.TaskDto
import app.binding.ActivityAddTaskBinding
import app.ui.addtask.AddTaskViewModel

class AddTaskActivity : BindingActivity<ActivityAddTaskBinding>(ActivityAddTaskBinding::inflate) {
    companion object {
        val FAVORITE_KEY = "FAVORITE"

        val OPEN_PROJECT_ENABLED_KEY = "OPEN_PROJECT_ENABLED"

        val PARENT_KEY = "PARENT"

        val PRIORITY_KEY = "PRIORITY"

        val TASK_KEY = "TASK"

        fun createIntent(
            task: TaskDto?,
            project: ProjectDto?,
            openProjectEnabled: Boolean,
            priority: Int?,
            favorite: Boolean?,
            activity: Activity,
        ): Intent {
            // Nullable arguments are added only when set, so an absent key reads back as null in
            // onInitView; the open-project flag is always written.
            return Intent(activity, AddTaskActivity::class.java).apply {
                task?.let { putExtra(TASK_KEY, it) }
                project?.let { putExtra(PARENT_KEY, it) }
                priority?.let { putExtra(PRIORITY_KEY, it) }
                favorite?.let { putExtra(FAVORITE_KEY, it) }
                putExtra(OPEN_PROJECT_ENABLED_KEY, openProjectEnabled)
            }
        }
    }

    private var task: TaskDto? = null

    override val viewModel: AddTaskViewModel by viewModels()

    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackRequested()
            }
        }

    fun onBackRequested() {
        // With an existing task, back does not finish here but triggers progressEvent on the view
        // model; closing then rests on the closeEvent observer below.
        if (task != null) viewModel.progressEvent.call() else finish()
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        val task by lazy {
            intent?.extras?.get(TASK_KEY) as? TaskDto
        }
        val parent by lazy {
            intent?.extras?.get(PARENT_KEY) as? ProjectDto
        }
        val priority by lazy {
            intent?.extras?.get(PRIORITY_KEY) as? Int
        }
        val favorite by lazy {
            intent?.extras?.get(FAVORITE_KEY) as? Boolean
        }
        // This flag is required: a missing or non-Boolean extra throws IllegalArgumentException
        // with the key as its message, which createIntent's unconditional putExtra avoids.
        val openProjectEnabled = lazy {
            intent?.extras?.get(OPEN_PROJECT_ENABLED_KEY) as? Boolean
                ?: throw IllegalArgumentException(OPEN_PROJECT_ENABLED_KEY)
        }.value

        this.task = task
        viewModel.initialize(task, parent, priority, favorite, this)

        if (task == null) {
            viewModel.messages.postValue(getString(R.string.new_task))
        } else {
            viewModel.messages.postValue(getString(R.string.edit_task))
        }

        val fragment = AddTaskFragment.newInstance(openProjectEnabled = openProjectEnabled)
        replaceFragment(R.id.flContainer, fragment, AddTaskFragment::class.java.name)

        viewModel.closeEvent.observe(this) {
            finish()
        }
    }
}
