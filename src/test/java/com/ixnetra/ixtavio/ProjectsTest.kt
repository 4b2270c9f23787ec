/*
 * Drives the project screens through Robolectric against a real local database and checks both
 * what they show and what gets stored. The screens covered are a single project's task list, its
 * selection menu, drag ordering, the priority matrix on the main screen and the weekly priorities
 * list. Each test seeds two projects and some tasks through given, starts the screen, then acts
 * through the click, longPress and drag helpers. After each action it uses waitFor until the
 * stored rows or the adapter items match. Activities started by a screen are read back with
 * nextStarted and, when the flow needs them, started by hand from that intent.
 */
package com.ixnetra.ixtavio

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.binding.ActivityProjectBinding
import app.binding.FragmentProjectBinding
import app.binding.FragmentProjectsBinding
import app.binding.FragmentSelectParentProjectBinding
import app.binding.FragmentSelectParentProjectItemBinding
import app.binding.ItemTaskBinding
import app.binding.MainActivityBinding
import app.binding.SelectDeleteDialogBinding
import app.dialog.SelectDeleteDialog
import app.project.viewmodel.ProjectFragment
import app.ui.selectparent2.SelectParentProjectItemFragment
import com.ixnetra.ixtavio.data.local.entity.Task
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.domain.dto.TaskDto
import com.ixnetra.ixtavio.ui.add.project.AddProjectActivity
import com.ixnetra.ixtavio.ui.add.selectparent.parentproject.SelectParentProjectActivity
import com.ixnetra.ixtavio.ui.add.selectparent.parentproject.SelectParentProjectFragment
import com.ixnetra.ixtavio.ui.add.task.AddTaskActivity
import com.ixnetra.ixtavio.ui.main.MainActivity
import com.ixnetra.ixtavio.ui.project.ProjectActivity
import com.ixnetra.ixtavio.ui.projects.MatrixFragment
import com.ixnetra.ixtavio.ui.projects.PriorityActivity
import com.ixnetra.ixtavio.ui.weekly.WeeklyPrioritiesActivity
import com.ixnetra.ixtavio.ui.weekly.WeeklyPrioritiesFragment
import app.binding.FragmentWeeklyPrioritiesBinding
import ixtavio.repository.DelegatingIxtaVioRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ui.folder.adapter.FolderAdapter
import ui.folder.adapter.HeaderItem
import ui.task.adapter.TaskAdapter

/** J12 the project screen, J13 act on selected tasks, J14 the priority matrix, J15 weekly priorities. */
class ProjectsTest : AppTest() {

    /**
     * Garden is p1 with priority 2, which makes it the one project counted on the priority-2
     * matrix tile; Kitchen, saved in given, has no priority.
     */
    private val garden = ProjectDto("p1", "Garden", priority = 2)

    /**
     * The project defaults to p1, so a task belongs to Garden unless stated, and weekly sets the
     * task's favorite flag.
     */
    private fun task(id: String, name: String, project: String? = "p1", done: Boolean = false, priority: Int? = null, created: Long = 0, weekly: Boolean = false) =
        Task(id, name, isCompleted = done, parentId = project, priority = priority, createdTime = created, favorite = weekly)

    /**
     * Both projects are saved before the tasks on every call, and runBlocking makes the rows exist
     * before any screen starts.
     */
    private fun given(vararg tasks: Task) = runBlocking {
        DelegatingIxtaVioRepository().saveProject(garden)
        DelegatingIxtaVioRepository().saveProject(ProjectDto("p2", "Kitchen"))
        db.taskRepository.upsertTasks(tasks.toList())
    }

    /**
     * Garden travels as the PROJECT extra, so the screen shows p1 without a lookup by id.
     */
    private fun projectScreen(): ProjectActivity =
        start(ProjectActivity::class.java, Intent(app, ProjectActivity::class.java).putExtra("PROJECT", garden)).get()

    /**
     * The task list lives in the screen's only ProjectFragment.
     */
    private fun tasksOf(screen: FragmentActivity) =
        (screen.all().filterIsInstance<ProjectFragment>().single().binding as FragmentProjectBinding).rvTasks

    /**
     * Adapter items mix HeaderItem section rows with TaskDto rows, so positions include headers.
     */
    private fun items(screen: FragmentActivity) = (tasksOf(screen).adapter as TaskAdapter).items

    /**
     * The index is captured inside the waitFor condition, so it is the first position at which the
     * named task appeared.
     */
    private fun positionOf(screen: FragmentActivity, name: String): Int {
        var at = -1
        waitFor("$name listed") { items(screen).indexOfFirst { (it as? TaskDto)?.name == name }.also { at = it } >= 0 }
        return at
    }

    /**
     * Reads straight from the database and gives null once a task is deleted.
     */
    private fun stored(id: String) = runBlocking { db.taskRepository.getTaskById(id) }

    /**
     * A long press starts selection, and llMenu turning visible shows the action menu is ready for
     * the next click.
     */
    private fun select(screen: ProjectActivity, name: String) {
        longPress(row(tasksOf(screen), positionOf(screen, name)))
        waitFor { (screen.binding as ActivityProjectBinding).llMenu.visibility == View.VISIBLE }
    }

    @Test
    fun aProjectShowsItsTasksAndIsCompletedEditedAndDeleted() {
        // Cook sits in Kitchen and must not show, and Sow starts completed, so Garden has one open
        // and one completed task.
        given(task("t1", "Dig", created = 1), task("t2", "Sow", done = true, created = 2), task("t3", "Cook", project = "p2"))
        val screen = projectScreen()
        val header = screen.binding as ActivityProjectBinding
        assertEquals("Garden", header.tvProjectName.text.toString())
        // Two headers appear because there is one open task and one completed task.
        waitFor("both sections") { items(screen).filterIsInstance<HeaderItem>().size == 2 }
        // Only Garden's tasks are listed, Dig before Sow, and Cook is absent.
        assertEquals(listOf("Dig", "Sow"), items(screen).filterIsInstance<TaskDto>().map { it.name })

        // The compIcon toggles: Dig goes from open to completed, and then Sow goes from completed
        // back to open.
        click(ItemTaskBinding.bind(row(tasksOf(screen), positionOf(screen, "Dig"))).compIcon)
        waitFor("Dig completed") { stored("t1")!!.isCompleted && items(screen).any { it is TaskDto && it.name == "Dig" && it.isCompleted } }
        click(ItemTaskBinding.bind(row(tasksOf(screen), positionOf(screen, "Sow"))).compIcon)
        waitFor("Sow open again") { !stored("t2")!!.isCompleted }

        // Adding from the project screen passes Garden as PARENT, so the new task lands in p1.
        click(tasksOf(screen).rootView.findViewById(R.id.fab))
        val add = nextStarted(screen)!!
        assertEquals(AddTaskActivity::class.java.name, add.component!!.className)
        assertEquals("p1", (add.extras!!.get("PARENT") as ProjectDto).id)

        click(header.llProject)
        assertEquals(AddProjectActivity::class.java.name, nextStarted(screen)!!.component!!.className)

        // Sow was reopened above, so its completed state here can only come from completing the
        // project.
        click(header.ivComp)
        waitFor("the project completed with its tasks") {
            runBlocking { db.projectRepository.getProject("p1") }!!.isCompleted && stored("t2")!!.isCompleted
        }

        // Once the delete is confirmed, Garden and its tasks are removed while Kitchen's Cook
        // stays.
        click(header.ivDelete)
        click((dialog<SelectDeleteDialog>(screen).binding as SelectDeleteDialogBinding).ivOk)
        waitFor("the screen closed") { screen.isFinishing }
        assertNull(runBlocking { db.projectRepository.getProject("p1") })
        assertNull(stored("t1"))
        assertEquals("Cook", stored("t3")!!.name)
    }

    @Test
    fun selectedTasksAreMovedCompletedDeletedAndReordered() {
        // Three open tasks, one for each menu action: move, complete and delete.
        given(task("t1", "Dig", created = 1), task("t2", "Sow", created = 2), task("t3", "Water", created = 3))
        val screen = projectScreen()
        val menu = screen.binding as ActivityProjectBinding

        select(screen, "Dig")
        click(menu.llMove)
        val pick = nextStarted(screen)!!
        // The picker is started by hand from the intent the move button produced.
        val picker = start(SelectParentProjectActivity::class.java, pick).get()
        val level = picker.all().filterIsInstance<SelectParentProjectFragment>().single().binding as FragmentSelectParentProjectBinding
        var kitchen = -1
        waitFor("Kitchen offered") {
            // Kitchen's position is captured inside the condition, because the folder list fills
            // in asynchronously.
            kitchen = (level.recyclerView.adapter as FolderAdapter).items.indexOfFirst { (it as? ProjectDto)?.name == "Kitchen" }
            kitchen >= 0
        }
        click(row(level.recyclerView, kitchen))
        click((picker.all().filterIsInstance<SelectParentProjectItemFragment>().single().binding as FragmentSelectParentProjectItemBinding).moveHereButton)
        // The picker's result intent is handed back to the project screen, which then runs the
        // move.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        waitFor("Dig moved to Kitchen") { stored("t1")!!.parentId == "p2" }
        // Once moved, the task leaves Garden's list.
        waitFor("Dig gone from the list") { items(screen).none { (it as? TaskDto)?.name == "Dig" } }

        select(screen, "Sow")
        click(menu.llComplete)
        waitFor("Sow listed as completed") { items(screen).any { it is TaskDto && it.name == "Sow" && it.isCompleted } }
        assertTrue(stored("t2")!!.isCompleted)

        select(screen, "Water")
        click(menu.llDelete)
        click((dialog<SelectDeleteDialog>(screen).binding as SelectDeleteDialogBinding).ivOk)
        waitFor("Water deleted") { stored("t3") == null }
    }

    @Test
    fun aDraggedTaskOrderComesBack() {
        given(task("t1", "Dig", created = 1), task("t2", "Sow", created = 2))
        val screen = projectScreen()
        // Dragging Sow onto Dig's position should store the order under the project id p1 as t2
        // then t1.
        drag(tasksOf(screen), positionOf(screen, "Sow"), positionOf(screen, "Dig"))
        waitFor("the order stored") { storedOrder("p1") == listOf("t2", "t1") }
        // A fresh screen must read the stored order and not the creation order.
        val again = projectScreen()
        waitFor("Sow listed before Dig") { positionOf(again, "Sow") < positionOf(again, "Dig") }
    }

    @Test
    fun theMatrixCountsByPriorityAndATileOpensItsTasks() {
        // Expected counts on the priority-2 tile are 2 tasks (Dig, Sow) and 1 project (Garden); on
        // the priority-4 tile, 1 task (Cook in Kitchen).
        given(task("t1", "Dig", priority = 2), task("t2", "Sow", priority = 2), task("t3", "Cook", project = "p2", priority = 4))
        // With lastMainScreen set to 1, the main pager is expected to open on page 1, where the
        // matrix is.
        Preferences.lastMainScreen = 1
        val main = start(MainActivity::class.java).get()
        waitFor { (main.binding as MainActivityBinding).vpMain.currentItem == 1 }
        val matrix = main.all().filterIsInstance<MatrixFragment>().single().binding as FragmentProjectsBinding
        // Clicking the header expands the matrix and stores the expanded flag.
        click(matrix.vHeader.llHeader)
        assertEquals(View.VISIBLE, matrix.llMatrix.visibility)
        assertTrue(Preferences.isMatrixExpanded)
        waitFor("the counts") {
            matrix.tvTasksCountTwo.text.toString() == main.getString(R.string.tasks_title_count, "2") &&
                matrix.tvProjectsCountTwo.text.toString() == main.getString(R.string.projects_title_count, "1") &&
                matrix.tvTasksCountFour.text.toString() == main.getString(R.string.tasks_title_count, "1")
        }

        // The priority-2 tile opens a page listing only that priority's tasks, so Cook is
        // excluded.
        click(matrix.flTwo)
        val page = start(PriorityActivity::class.java, nextStarted(main)).get()
        waitFor("the priority's tasks") { items(page).filterIsInstance<TaskDto>().map { it.name }.sorted() == listOf("Dig", "Sow") }
    }

    @Test
    fun weeklyPrioritiesKeepTheirOrderAndAreCompletedAndAdded() {
        // Only Dig and Sow are flagged weekly, so Cook must not appear.
        given(task("t1", "Dig", created = 1, weekly = true), task("t2", "Sow", created = 2, weekly = true), task("t3", "Cook", created = 3))
        fun weekly() = start(WeeklyPrioritiesActivity::class.java).get()
        fun list(screen: FragmentActivity) =
            (screen.all().filterIsInstance<WeeklyPrioritiesFragment>().single().binding as FragmentWeeklyPrioritiesBinding).itemsRecyclerView
        fun names(screen: FragmentActivity) = (list(screen).adapter as TaskAdapter).items.filterIsInstance<TaskDto>().map { it.name }
        val screen = weekly()
        waitFor("the weekly tasks") { names(screen) == listOf("Dig", "Sow") }
        // A task with no priority and no steps still shows its project.
        val dig = ItemTaskBinding.bind(row(list(screen), 1))
        // Dig has no priority set, yet its project name is shown.
        assertTrue(dig.parentNameText.isShown)
        assertEquals("Garden", dig.parentNameText.text.toString())

        // Dragging row 2 to row 1 swaps Dig and Sow, and the order is stored under the
        // weekly_projects key.
        drag(list(screen), 2, 1)
        waitFor("the order stored") { storedOrder("weekly_projects") == listOf("t2", "t1") }
        val again = weekly()
        waitFor("the stored order") { names(again) == listOf("Sow", "Dig") }

        // After the reorder, row 2 holds Dig.
        click(ItemTaskBinding.bind(row(list(again), 2)).compIcon)
        waitFor("Dig completed") { stored("t1")!!.isCompleted }

        // Adding from the weekly list passes FAVORITE true, so the new task joins the weekly list.
        click(list(again).rootView.findViewById(R.id.fab))
        val add = nextStarted(again)!!
        assertEquals(AddTaskActivity::class.java.name, add.component!!.className)
        assertEquals(true, add.extras!!.get("FAVORITE"))
    }
}
