/*
 * Drives the task editor, AddTaskActivity with its AddTaskFragment form, the way a user would, and
 * then reads what was stored. Helpers start the editor with an optional task, parent project or
 * weekly flag in its intent, get the form's binding, add steps through the step list and pick
 * times through the time dialog. Screens that the editor launches for a result, the time zone and
 * the parent project, are started by hand from the captured intent. Their result intent is then
 * fed back to the editor, so each flow runs the editor, then the picker, then the return.
 * Repeating tasks are checked through the occurrences that are stored for their parent.
 */
package com.ixnetra.ixtavio

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentActivity
import app.binding.ActivitySelectTimeZoneBinding
import app.binding.CreateStepItemBinding
import app.binding.DialogSelectRepeatTypeBinding
import app.binding.DialogSelectSaveBinding
import app.binding.FragmentAddTaskBinding
import app.binding.FragmentSelectParentProjectBinding
import app.binding.FragmentSelectParentProjectItemBinding
import app.binding.SelectDateDialogBinding
import app.binding.SelectDeleteDialogBinding
import app.binding.SelectPriorityDialogBinding
import app.binding.SelectTimeDialogBinding
import app.binding.StepItemBinding
import app.dialog.DateDialogFragment
import app.dialog.PrioritySelectDialog
import app.dialog.SelectDeleteDialog
import app.dialog.SelectSaveDialog
import app.dialog.StatusDialogFragment
import app.dialog.TimePickerDialog
import app.ui.selectparent2.SelectParentProjectItemFragment
import com.ixnetra.ixtavio.data.local.entity.TaskStep
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.domain.dto.TaskDto
import com.ixnetra.ixtavio.ui.add.selectparent.parentproject.SelectParentProjectActivity
import com.ixnetra.ixtavio.ui.add.selectparent.parentproject.SelectParentProjectFragment
import com.ixnetra.ixtavio.ui.add.task.AddTaskActivity
import com.ixnetra.ixtavio.ui.add.task.AddTaskFragment
import com.ixnetra.ixtavio.ui.add.task.TaskStepAdapter
import com.ixnetra.ixtavio.ui.add.task.timezone.SelectTimeZoneActivity
import com.ixnetra.ixtavio.ui.add.task.timezone.TimeZoneAdapter
import ixtavio.repository.DelegatingIxtaVioRepository
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ui.folder.adapter.FolderAdapter

/**
 * J17 add a task, J18 edit one, J19 delete one, J20 its steps, J21 its time zone, J22 its project,
 * and the task quota of J11.
 */
class TaskEditorTest : AppTest() {

    /**
     * Puts projects in place before a screen opens and reads a project's tasks back, so the tests
     * need not go through the project screens.
     */
    private val repo = DelegatingIxtaVioRepository()

    private fun editor(task: TaskDto? = null, project: ProjectDto? = null, weekly: Boolean? = null): AddTaskActivity {
        // OPEN_PROJECT_ENABLED is always false here; TASK, PARENT and FAVORITE are added only when
        // a value is given, so editor() with no arguments opens an empty form.
        val intent = Intent(app, AddTaskActivity::class.java).putExtra("OPEN_PROJECT_ENABLED", false)
        task?.let { intent.putExtra("TASK", it) }
        project?.let { intent.putExtra("PARENT", it) }
        weekly?.let { intent.putExtra("FAVORITE", it) }
        return start(AddTaskActivity::class.java, intent).get()
    }

    /**
     * single() fails the test unless exactly one AddTaskFragment is attached to the activity.
     */
    private fun form(editor: FragmentActivity) =
        editor.all().filterIsInstance<AddTaskFragment>().single().binding as FragmentAddTaskBinding

    /**
     * Blocks until the suspend call returns, so assertions see every task stored so far.
     */
    private fun stored() = runBlocking { db.taskRepository.getAllTasks() }

    private fun addStep(editor: FragmentActivity, text: String) {
        val steps = form(editor).rvSteps
        // After the steps already added, the last row of the list is the create-step row, so its
        // index is itemCount - 1: with two steps it is row 2.
        val create = CreateStepItemBinding.bind(row(steps, steps.adapter!!.itemCount - 1))
        create.etCreateStep.setText(text)
        // Pressing Done on the keyboard turns the typed text into a step. The always-true waitFor
        // is used only for the waiting it does before the next row is read.
        create.etCreateStep.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor { true }
    }

    /**
     * Gives midnight UTC of the local calendar day that lies daysFromToday away, which is the form
     * the test expects stored dates to take. For example, at 23:30 local time on the 5th,
     * daysFromToday 1 gives 00:00 UTC on the 6th, whatever the device's offset.
     */
    private fun utcDay(daysFromToday: Int): Long {
        val local = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysFromToday) }
        return Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            // clear() drops the current time of day and its milliseconds, so after set only the
            // date remains and hours, minutes and seconds are 0.
            clear()
            set(local[Calendar.YEAR], local[Calendar.MONTH], local[Calendar.DAY_OF_MONTH])
        }.timeInMillis
    }

    private fun pickTime(editor: FragmentActivity, field: android.view.View, hour: Int, minute: Int) {
        click(field)
        val picker = dialog<TimePickerDialog>(editor).binding as SelectTimeDialogBinding
        // The time is set on the picker itself, and the save button then hands it back to the
        // field that opened the dialog.
        picker.picker.setTime(hour, minute)
        click(picker.btnSave)
    }

    @Test
    fun aTaskIsAddedWithEverythingItHolds() {
        runBlocking { repo.saveProject(ProjectDto("p1", "Garden")) }
        Preferences.use24HourFormat = true
        val editor = editor()
        val form = form(editor)
        form.etName.setText("Plant roses")
        form.etNote.setText("By the fence")
        addStep(editor, "Buy roses")
        addStep(editor, "Dig holes")
        click(form.llAddToWeekly)

        click(form.llDate)
        click(form.tvStartDate)
        click((dialog<DateDialogFragment>(editor).binding as SelectDateDialogBinding).btnToday)
        click(form.tvEndDate)
        click((dialog<DateDialogFragment>(editor).binding as SelectDateDialogBinding).btnTomorrow)
        pickTime(editor, form.tvStartTime, 9, 30)
        pickTime(editor, form.tvEndTime, 11, 0)

        click(form.flTimezone)
        // The zone screen is started by hand from the intent the editor launched. Its result
        // intent goes back to the editor through receiveResult, as Android would deliver it on
        // return.
        val zoneRequest = nextStarted(editor)!!
        val zones = start(SelectTimeZoneActivity::class.java, zoneRequest).get()
        val zoneList = zones.binding as ActivitySelectTimeZoneBinding
        zoneList.etSearch.setText("Tokyo")
        // Searching for Tokyo leaves exactly one zone, which is why row 0 is clicked next.
        assertEquals(listOf("Asia/Tokyo"), (zoneList.rvList.adapter as TimeZoneAdapter).items.map { it.id })
        click(row(zoneList.rvList, 0))
        shadowOf(editor).receiveResult(zoneRequest, Activity.RESULT_OK, shadowOf(zones).resultIntent)

        click(form.flPriority)
        click((dialog<PrioritySelectDialog>(editor).binding as SelectPriorityDialogBinding).ll2Priority)

        click(form.llParent)
        val projectRequest = nextStarted(editor)!!
        val picker = start(SelectParentProjectActivity::class.java, projectRequest).get()
        val level = picker.all().filterIsInstance<SelectParentProjectFragment>().single().binding as FragmentSelectParentProjectBinding
        // The picker's list fills in later, so the test waits until Garden appears and keeps its
        // row index; -1 means Garden is not offered yet.
        var garden = -1
        waitFor("Garden offered") {
            garden = (level.recyclerView.adapter as FolderAdapter).items.indexOfFirst { (it as? ProjectDto)?.name == "Garden" }
            garden >= 0
        }
        click(row(level.recyclerView, garden))
        // Choosing Garden opens a nested level, and its move-here button confirms the choice and
        // sets the picker's result.
        click((picker.all().filterIsInstance<SelectParentProjectItemFragment>().single().binding as FragmentSelectParentProjectItemBinding).moveHereButton)
        shadowOf(editor).receiveResult(projectRequest, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        waitFor("the project shown") { form.tvParent.text.toString() == "Garden" }

        click(form.fab)
        waitFor("the task saved") { editor.isFinishing }
        val task = stored().single()
        assertEquals("Plant roses", task.name)
        assertEquals("By the fence", task.note)
        assertEquals(listOf("Buy roses", "Dig holes"), task.steps.map { it.value })
        assertTrue(task.favorite)
        // Dates are compared as the UTC midnights of today and tomorrow that utcDay builds.
        assertEquals(utcDay(0), task.startDate)
        assertEquals(utcDay(1), task.endDate)
        assertEquals("Asia/Tokyo", task.timezoneId)
        // The time is read in the chosen zone: 9:30 was picked as Tokyo time, so the stored
        // instant shows 9:30 only in Asia/Tokyo.
        val start = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo")).apply { timeInMillis = task.startTime!! }
        assertEquals(9, start[Calendar.HOUR_OF_DAY])
        assertEquals(30, start[Calendar.MINUTE])
        // The second priority option is stored as 2.
        assertEquals(2, task.priority)
        assertEquals("p1", task.parentId)
        // One save leaves the created-task count at 1; the quota test below sets this same count
        // to the free limit.
        assertEquals(1, Preferences.createdTaskCount)
    }

    @Test
    fun aDailyTaskGetsItsOccurrences() {
        val editor = editor()
        val form = form(editor)
        form.etName.setText("Water")
        click(form.flRepeat)
        // option1Layout is the every-day choice: the form shows it as every_day and it is stored
        // as repeatType 1.
        click((dialog<StatusDialogFragment>(editor).binding as DialogSelectRepeatTypeBinding).option1Layout)
        assertEquals(editor.getString(R.string.every_day), form.tvRepeat.text.toString())
        click(form.fab)
        waitFor("the task saved") { editor.isFinishing }
        val parent = stored().single()
        assertEquals(1, parent.repeatType)
        // Bounds of 0 and Long.MAX_VALUE leave no occurrence out, so more than one result shows
        // that a series was made, not just the parent.
        val occurrences = runBlocking { db.taskRepository.getRepeatChildrenForParent(parent.id, 0, Long.MAX_VALUE, 0, Long.MAX_VALUE) }
        assertTrue(occurrences.size > 1)
    }

    /**
     * Creates a daily task through the editor and returns its stored id. The name tells the series
     * apart when several exist, since single with a predicate fails on zero or duplicate matches.
     */
    private fun dailyTask(name: String = "Water"): String {
        val editor = editor()
        form(editor).etName.setText(name)
        click(form(editor).flRepeat)
        click((dialog<StatusDialogFragment>(editor).binding as DialogSelectRepeatTypeBinding).option1Layout)
        click(form(editor).fab)
        waitFor("the task saved") { editor.isFinishing }
        return stored().single { it.name == name }.id
    }

    /**
     * Sorted by start date so that index 0 is the earliest occurrence and positions stay the same
     * between reads.
     */
    private fun occurrences(parent: String) =
        runBlocking { db.taskRepository.getRepeatChildrenForParent(parent, 0, Long.MAX_VALUE, 0, Long.MAX_VALUE) }.sortedBy { it.startDate }

    /**
     * Opens the editor on one occurrence and renames it. Saving an occurrence raises a scope
     * dialog, and the caller picks its answer: this one, this and following, or all.
     */
    private fun rename(occurrence: TaskDto, name: String, scope: (DialogSelectSaveBinding) -> android.view.View) {
        val editor = editor(occurrence)
        form(editor).etName.setText(name)
        click(form(editor).fab)
        click(scope(dialog<SelectSaveDialog>(editor).binding as DialogSelectSaveBinding))
        waitFor("the change saved") { editor.isFinishing }
    }

    @Test
    fun anOccurrenceIsChangedAloneWithTheFollowingOrAll() {
        // A second series, Feed, is made first so the last check can show that changing all of
        // Water's occurrences leaves Feed's occurrence count unchanged.
        val other = dailyTask("Feed")
        val otherDays = occurrences(other).size
        val parent = dailyTask()
        val days = occurrences(parent)
        // Renaming day 0 alone must leave days 1 and 2 as Water.
        rename(days[0].parseToTaskDto(null), "Water once") { it.thisLayout }
        assertEquals(listOf("Water once", "Water", "Water"), occurrences(parent).take(3).map { it.name })

        // Occurrences are read again before each rename because the previous change rewrote them;
        // index 2 is the third day.
        rename(occurrences(parent)[2].parseToTaskDto(null), "Water more") { it.thisAndFollowingLayout }
        val after = occurrences(parent).map { it.name }
        assertEquals(listOf("Water once", "Water", "Water more"), after.take(3))
        // From the third day on, every occurrence has the new name, while the first two keep
        // theirs.
        assertTrue(after.drop(2).all { it == "Water more" })

        rename(occurrences(parent)[1].parseToTaskDto(null), "Water daily") { it.allTasksLayout }
        assertTrue(occurrences(parent).all { it.name == "Water daily" })
        assertEquals(otherDays, occurrences(other).size)
    }

    @Test
    fun aTaskIsCompletedInItsEditorAndBackSavesIt() {
        runBlocking { repo.saveProject(ProjectDto("p1", "Garden")) }
        val editor = editor(project = ProjectDto("p1", "Garden"))
        form(editor).etName.setText("Rake")
        click(form(editor).fab)
        waitFor("the task saved") { editor.isFinishing }
        // The saved task is read back through its project with first(), because the second editor
        // has to be given that TaskDto to edit.
        val saved = runBlocking { repo.observeProjectTasks(ProjectDto("p1", "Garden"), null, "p1").first() }.single() as TaskDto

        val again = editor(saved)
        click(form(again).ivComp)
        form(again).etNote.setText("Leaves too")
        // Back, not the save button, closes the editor here, and the test then expects both the
        // ticked completion and the new note to be stored.
        again.onBackPressedDispatcher.onBackPressed()
        waitFor("the editor closed") { again.isFinishing }
        waitFor("saved on back") { stored().single().let { it.isCompleted && it.note == "Leaves too" } }
    }

    @Test
    fun aDeletedTaskTakesItsOccurrencesWithIt() {
        val parent = dailyTask()
        val editor = editor(occurrences(parent)[0].parseToTaskDto(null))
        click(form(editor).ivDelete)
        click((dialog<SelectDeleteDialog>(editor).binding as SelectDeleteDialogBinding).ivOk)
        waitFor("the editor closed") { editor.isFinishing }
        assertTrue(occurrences(parent).isEmpty())
        // A project-less query for one_step must also come back empty after the delete.
        assertTrue(runBlocking { repo.observeProjectTasks(null, null, "one_step").first() }.isEmpty())
    }

    @Test
    fun stepsAreAddedTickedEditedAndRemoved() {
        val editor = editor()
        form(editor).etName.setText("Cake")
        addStep(editor, "Flour")
        addStep(editor, "Eggs")
        addStep(editor, "Sugar")
        val steps = form(editor).rvSteps
        // Rows hold the steps in the order they were added: 0 Flour, 1 Eggs, 2 Sugar.
        click(StepItemBinding.bind(row(steps, 0)).ivComp)
        StepItemBinding.bind(row(steps, 1)).etStep.setText("Two eggs")
        val sugar = StepItemBinding.bind(row(steps, 2)).etStep
        sugar.setText("")
        // An emptied step is dropped when its field loses focus, so the focus listener is called
        // by hand; Sugar is then missing from the saved list.
        sugar.onFocusChangeListener.onFocusChange(sugar, false)
        waitFor { true }
        click(form(editor).fab)
        waitFor("the task saved") { editor.isFinishing }
        val saved = stored().single().steps
        assertEquals(listOf("Flour", "Two eggs"), saved.map { it.value })
        // Flour was ticked and Eggs renamed, so the completed flags follow the same order: true,
        // then false.
        assertEquals(listOf(true, false), saved.map { it.completed })

        val parent = dailyTask()
        val first = editor(occurrences(parent)[0].parseToTaskDto(null))
        addStep(first, "Fill")
        addStep(first, "Pour")
        click(form(first).fab)
        // Saving an occurrence asks for a scope; thisLayout saves the new steps to this
        // occurrence, which the wait below checks.
        click((dialog<SelectSaveDialog>(first).binding as DialogSelectSaveBinding).thisLayout)
        waitFor("the occurrence's steps saved") { occurrences(parent)[0].steps.size == 2 }
        val again = editor(occurrences(parent)[0].parseToTaskDto(null))
        // Row 1 is Pour, the second step added to this occurrence.
        val pour = StepItemBinding.bind(row(form(again).rvSteps, 1)).etStep
        pour.setText("")
        pour.onFocusChangeListener.onFocusChange(pour, false)
        click(form(again).fab)
        click((dialog<SelectSaveDialog>(again).binding as DialogSelectSaveBinding).thisLayout)
        waitFor("the removed step saved") { occurrences(parent)[0].steps.map { it.value } == listOf("Fill") }
    }

    @Test
    fun withoutANameTheTaskCannotBeSaved() {
        val editor = editor()
        // A name of only spaces leaves the fab disabled, and the toolbar's save button neither
        // closes the editor nor stores a task.
        form(editor).etName.setText("  ")
        assertFalse(form(editor).fab.isEnabled)
        click(form(editor).toolbar.saveButton)
        assertFalse(editor.isFinishing)
        assertTrue(stored().isEmpty())
    }

    @Test
    fun pastTheTaskQuotaAnUnpaidUserIsRefused() {
        Preferences.createdTaskCount = Preferences.FREE_TASK_LIMIT
        Preferences.updateLimitsCount()
        val editor = editor()
        // The form is blocked after it opens, by giving flClickableHolder a click listener, so the
        // test waits for that; a click then shows the free-limit toast.
        waitFor("the form blocked") { form(editor).flClickableHolder.hasOnClickListeners() }
        click(form(editor).flClickableHolder)
        assertEquals(editor.getString(R.string.free_trial_limit_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        form(editor).etName.setText("One more")
        // Even with a name given, pressing the fab past the quota stores nothing.
        click(form(editor).fab)
        waitFor { true }
        assertTrue(stored().isEmpty())
    }
}
