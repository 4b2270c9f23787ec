/*
 * Keeps a project's task list for choosing a parent: loadTasks collects the repository's task
 * stream, rebuilds tasks on each emission, and passes a copy to tasksLiveData through postTasks.
 */
package app.ui.selectparent2

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.domain.dto.TaskDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ixtavio.repository.DelegatingIxtaVioRepository
import ixtavio.repository.IxtaVioRepository

class SelectParentProjectItemViewModel : BaseViewModel() {

    val repository: IxtaVioRepository by lazy { DelegatingIxtaVioRepository() }

    val tasksLiveData = MutableLiveData<List<Any>>()
    var tasks: ArrayList<Any> = arrayListOf()
        private set
    private var tasksJob: Job? = null

    fun loadTasks(projectDto: ProjectDto) {
        // A new load replaces the collector of the one before.
        tasksJob?.cancel()
        tasksJob = scope.launch {
            repository.observeTasksForSelectParent(projectDto, projectDto.id).collect {
                val list = ArrayList(it)
                // Cleared on every emission so only the latest emission counts; two emissions of 3
                // tasks leave 3 entries, not 6.
                tasks.clear()

                // Open tasks first, completed ones after them
                tasks.addAll(list.filterIsInstance<TaskDto>().filter { !it.isCompleted })
                tasks.addAll(list.filterIsInstance<TaskDto>().filter { it.isCompleted })

                postTasks(projectDto)
            }
        }
    }

    fun refreshTasks(projectDto: ProjectDto) {
        // Starts collection again from scratch, and loadTasks cancels the running collector.
        loadTasks(projectDto)
    }

    fun postTasks(projectDto: ProjectDto) {
        // Gives observers a copy, so the next clear of tasks does not empty a list they already
        // hold.
        tasksLiveData.value = tasks.toMutableList()
    }
}
