/*
 * Drives the main screen, the folder list and the folder, project and picker screens through their
 * views. Rows are seeded through the repository or added through the editors, and each check reads
 * the list adapter's rows or the database. Robolectric does not launch the activities a screen
 * starts, so each test takes the started intent and starts that activity itself. Picker results
 * are passed back by hand.
 */
package com.ixnetra.ixtavio

import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.binding.AddFolderFragmentBinding
import app.binding.FolderFragmentBinding
import app.binding.MainActivityBinding
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.domain.dto.FolderDto
import com.ixnetra.ixtavio.domain.dto.ProjectDto
import com.ixnetra.ixtavio.ui.add.folder.AddFolderActivity
import com.ixnetra.ixtavio.ui.folder.FolderFragment
import com.ixnetra.ixtavio.ui.main.MainActivity
import addfolder.AddFolderFragment
import addproject.AddProjectFragment
import android.app.Activity
import android.content.Intent
import android.view.View
import app.binding.FolderActivityBinding
import app.binding.FragmentAddProjectBinding
import app.binding.FragmentSelectParentFolderItemBinding
import app.binding.SelectDeleteDialogBinding
import app.dialog.SelectDeleteDialog
import com.ixnetra.ixtavio.ui.add.project.AddProjectActivity
import com.ixnetra.ixtavio.ui.add.selectparent.parent.SelectParentFolderActivity
import com.ixnetra.ixtavio.ui.folder.FolderActivity
import ixtavio.repository.DelegatingIxtaVioRepository
import com.ixnetra.ixtavio.ui.account.AccountActivity
import com.revenuecat.purchases.Purchases
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import selectparent.SelectParentFolderItemFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ui.folder.adapter.FolderAdapter
import ui.folder.adapter.HeaderItem

/**
 * J4 main screen, J5 the folder list, J6 add a folder, J7 add a project, J8 act on selected rows,
 * J9 reorder by drag, J10 open a folder.
 */
class FoldersTest : AppTest() {

    /**
     * Writes to the same database the screens read, so rows can be seeded before a screen opens.
     */
    private val repo = DelegatingIxtaVioRepository()

    private fun mainOnProjects(): MainActivity {
        // Main page 1 is the folder list; the wait is for the pager to reach it.
        Preferences.lastMainScreen = 1
        return start(MainActivity::class.java).get().also { main ->
            waitFor { (main.binding as MainActivityBinding).vpMain.currentItem == 1 }
        }
    }

    private fun list(main: FragmentActivity) = (folderList(main).binding as FolderFragmentBinding).rvProjects

    /**
     * Waits until a folder or project with this name is among the adapter's rows, and returns its
     * index there.
     */
    private fun positionOf(main: FragmentActivity, name: String): Int {
        var at = -1
        waitFor("$name listed") {
            at = rows(main).indexOfFirst { (it as? ProjectDto)?.name == name || (it as? FolderDto)?.name == name }
            at >= 0
        }
        return at
    }

    private fun longPress(main: FragmentActivity, name: String) {
        longPress(row(list(main), positionOf(main, name)))
        // The selection menu appearing confirms that the long press selected the row.
        waitFor { ((main as MainActivity).binding as MainActivityBinding).llMenu.visibility == View.VISIBLE }
    }

    /**
     * single() fails unless exactly one FolderFragment is present, nested ones included.
     */
    private fun folderList(main: FragmentActivity) = main.all().filterIsInstance<FolderFragment>().single()

    private fun rows(main: FragmentActivity): List<Any> {
        val adapter = (folderList(main).binding as FolderFragmentBinding).rvProjects.adapter as FolderAdapter
        // The adapter's item list, headers included, so indexes match RecyclerView positions.
        return adapter.items
    }

    private fun addFolder(main: FragmentActivity, name: String) {
        val dial = (folderList(main).binding as FolderFragmentBinding).fab2
        // The speed dial's first action opens the folder editor.
        click(dial.findViewById(R.id.one))
        // The started intent is only recorded, so the test starts the editor from it.
        val add = start(AddFolderActivity::class.java, nextStarted(main)).get()
        val form = add.all().filterIsInstance<AddFolderFragment>().single().binding as AddFolderFragmentBinding
        form.etName.setText(name)
        click(form.fab)
        // The editor finishing is the sign that the folder was saved.
        waitFor("the folder saved") { add.isFinishing }
    }

    @Test
    fun bottomNavigationSwitchesTabsAndTheLastOneComesBack() {
        Preferences.lastMainScreen = 1
        // With notifications off, the main screen asks for the notification permission when it
        // starts.
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        val main = start(MainActivity::class.java).get()
        val binding = main.binding as MainActivityBinding
        waitFor { binding.vpMain.currentItem == 1 }
        val asked = shadowOf(main).lastRequestedPermission
        // Exactly that permission is asked for, and nothing else.
        assertEquals(listOf(android.Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        // Granting the request records the result as a Purchases attribute.
        assertEquals("granted", Purchases.sharedInstance.attributes["notifications_permission"])
        binding.bnvMain.selectedItemId = R.id.notes
        // Notes is page 0.
        assertEquals(0, binding.vpMain.currentItem)
        binding.bnvMain.selectedItemId = R.id.calendar
        // The last tab is stored as a Long, hence 2L.
        waitFor { Preferences.lastMainScreen == 2L }
        val again = start(MainActivity::class.java)
        waitFor { (again.get().binding as MainActivityBinding).vpMain.currentItem == 2 }
        // Recreating the activity, as on rotation, keeps the calendar page.
        again.recreate()
        waitFor("the calendar page after a rotation") { (again.get().binding as MainActivityBinding).vpMain.currentItem == 2 }
    }

    @Test
    fun addedFoldersShowInTheListWithCounts() {
        Preferences.lastMainScreen = 1
        val main = start(MainActivity::class.java).get()
        addFolder(main, "Home")
        addFolder(main, "Work")
        // Sorted because this test does not depend on the order the folders are listed in.
        waitFor("two folders listed") { rows(main).filterIsInstance<FolderDto>().map { it.name }.sorted() == listOf("Home", "Work") }
        val header = rows(main).filterIsInstance<HeaderItem>().first()
        // The first header counts both folders.
        assertEquals(2, header.folderCount)
    }

    @Test
    fun aFoldedSectionStaysFolded() {
        runBlocking { repo.saveFolder(FolderDto("f1", name = "Home")) }
        val main = mainOnProjects()
        positionOf(main, "Home")
        val header = rows(main).indexOfFirst { it is HeaderItem }
        // Clicking the first header folds its section and hides the folder rows.
        click(row(list(main), header))
        waitFor("the folder rows hidden") { rows(main).none { it is FolderDto } }
        // A new main screen still shows the header without folder rows, so the folded state
        // outlives the activity.
        val again = mainOnProjects()
        waitFor { rows(again).any { it is HeaderItem } }
        assertTrue(rows(again).none { it is FolderDto })
    }

    @Test
    fun aFolderWithoutANameIsNotSaved() {
        val main = mainOnProjects()
        click((folderList(main).binding as FolderFragmentBinding).fab2.findViewById(R.id.one))
        val add = start(AddFolderActivity::class.java, nextStarted(main)).get()
        val form = add.all().filterIsInstance<AddFolderFragment>().single().binding as AddFolderFragmentBinding
        form.etName.setText("   ")
        // A name of only spaces keeps the save button disabled.
        assertFalse(form.fab.isEnabled)
        form.fab.performClick()
        waitFor { true }
        assertFalse(add.isFinishing)
        assertTrue(runBlocking { db.folderDao.getAllFolders() }.isEmpty())
    }

    @Test
    fun projectsAreAddedInsideAFolder() {
        runBlocking { repo.saveFolder(FolderDto("f1", name = "Home")) }
        val main = mainOnProjects()
        // Clicking a folder row starts FolderActivity for that folder.
        click(row(list(main), positionOf(main, "Home")))
        val folder = start(FolderActivity::class.java, nextStarted(main)).get()
        assertEquals("Home", (folder.binding as FolderActivityBinding).tvFolderName.text.toString())
        for (name in listOf("Garden", "Kitchen")) {
            // The speed dial's second action opens the project editor under the shown folder.
            click((folderList(folder).binding as FolderFragmentBinding).fab2.findViewById(R.id.two))
            val add = start(AddProjectActivity::class.java, nextStarted(folder)).get()
            val form = add.all().filterIsInstance<AddProjectFragment>().single().binding as FragmentAddProjectBinding
            assertEquals("Home", form.tvParent.text.toString())
            form.etName.setText(name)
            click(form.fab)
            waitFor("$name saved") { add.isFinishing }
        }
        addFolder(folder, "Shed")
        // A folder added from inside Home is stored with Home as its parent.
        assertEquals("f1", runBlocking { db.folderDao.getAllFolders() }.single { it.name == "Shed" }.parentId)
        // Both new projects show in the folder's own list.
        waitFor("both projects in the folder") { rows(folder).filterIsInstance<ProjectDto>().size == 2 }
        val stored = runBlocking { db.projectRepository.getProjects() }
        assertEquals(listOf("Garden", "Kitchen"), stored.map { it.name }.sorted())
        assertTrue(stored.all { it.parentId == "f1" })
    }

    @Test
    fun selectedRowsAreCompletedMovedAndDeleted() {
        runBlocking {
            repo.saveFolder(FolderDto("f1", name = "Home"))
            repo.saveProject(ProjectDto("p1", "Garden"))
            repo.saveProject(ProjectDto("p2", "Kitchen"))
        }
        val main = mainOnProjects()
        val menu = main.binding as MainActivityBinding

        longPress(main, "Garden")
        click(menu.llComplete)
        // The completed project stays listed, now flagged as completed.
        waitFor("Garden listed as completed") { rows(main).any { it is ProjectDto && it.name == "Garden" && it.isCompleted } }
        assertTrue(runBlocking { db.projectRepository.getProject("p1") }!!.isCompleted)
        longPress(main, "Garden")
        // With a completed project selected, the complete action reads as not completed.
        assertEquals(main.getString(R.string.not_complete), menu.tvCompMenu.text.toString())
        click(menu.llComplete)
        waitFor("Garden open again") { rows(main).any { it is ProjectDto && it.name == "Garden" && !it.isCompleted } }
        assertFalse(runBlocking { db.projectRepository.getProject("p1") }!!.isCompleted)

        longPress(main, "Kitchen")
        click(menu.llMove)
        // The move action starts the parent picker; its intent is also the request that is
        // answered later.
        val pick = nextStarted(main)!!
        val picker = start(SelectParentFolderActivity::class.java, pick).get()
        // The picker opens on its top level, with a single level fragment.
        val level = picker.all().filterIsInstance<SelectParentFolderItemFragment>().single().binding as FragmentSelectParentFolderItemBinding
        var home = -1
        waitFor("Home offered") {
            home = (level.rvProjects.adapter as FolderAdapter).items.indexOfFirst { (it as? FolderDto)?.name == "Home" }
            home >= 0
        }
        click(row(level.rvProjects, home))
        // Clicking Home added a level for it, and the last fragment is that inner level.
        val inside = picker.all().filterIsInstance<SelectParentFolderItemFragment>().last().binding as FragmentSelectParentFolderItemBinding
        click(inside.btnMoveHere)
        // The picker's result is handed back to the main screen by hand, for the request that
        // started the picker.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        waitFor("Kitchen moved") { runBlocking { db.projectRepository.getProject("p2") }!!.parentId == "f1" }

        longPress(main, "Home")
        click(menu.llDelete)
        click((dialog<SelectDeleteDialog>(main).binding as SelectDeleteDialogBinding).ivOk)
        // Kitchen was moved into Home above, so deleting Home deletes it too.
        waitFor("Home deleted with what it held") { runBlocking { db.projectRepository.getProject("p2") } == null }
        // Home's row leaves the list once the deletion is observed.
        waitFor("Home gone from the list") { rows(main).none { it is FolderDto } }
    }

    @Test
    fun theSingleSelectedRowOpensInItsEditor() {
        runBlocking { repo.saveProject(ProjectDto("p1", "Garden")) }
        val main = mainOnProjects()
        longPress(main, "Garden")
        click((main.binding as MainActivityBinding).llEdit)
        // Edit opens the project editor filled in with the selected project.
        val edit = start(AddProjectActivity::class.java, nextStarted(main)).get()
        val form = edit.all().filterIsInstance<AddProjectFragment>().single().binding as FragmentAddProjectBinding
        assertEquals("Garden", form.etName.text.toString())
        form.etName.setText("Orchard")
        // Saving under a new name updates the same project id, p1.
        click(form.fab)
        waitFor("the new name stored") { runBlocking { db.projectRepository.getProject("p1") }!!.name == "Orchard" }
    }

    @Test
    fun aDraggedOrderIsStoredAndComesBack() {
        runBlocking {
            // Distinct creation times give the two projects a fixed starting order.
            repo.saveProject(ProjectDto("p1", "Garden", createdTime = 1))
            repo.saveProject(ProjectDto("p2", "Kitchen", createdTime = 2))
        }
        val main = mainOnProjects()
        // Drags Kitchen onto Garden's row through the list's drag callback.
        drag(list(main), positionOf(main, "Kitchen"), positionOf(main, "Garden"))
        // The order is stored under the key "projects"; only its first two ids are compared.
        waitFor("the order stored") { storedOrder("projects")?.take(2) == listOf("p2", "p1") }
        val again = mainOnProjects()
        // A new main screen must read the stored order back.
        waitFor("Kitchen listed before Garden") { positionOf(again, "Kitchen") < positionOf(again, "Garden") }
    }

    @Test
    fun aFolderIsDeletedFromItsScreen() {
        runBlocking {
            repo.saveFolder(FolderDto("f1", name = "Home"))
            repo.saveProject(ProjectDto("p1", "Garden", parentId = "f1"))
        }
        // Opens a folder screen directly, with the folder as its FOLDER extra.
        val folder = start(FolderActivity::class.java, Intent(app, FolderActivity::class.java).putExtra("FOLDER", FolderDto("f1", name = "Home"))).get()
        waitFor("its project listed") { rows(folder).any { (it as? ProjectDto)?.name == "Garden" } }
        click((folder.binding as FolderActivityBinding).ivDelete)
        click((dialog<SelectDeleteDialog>(folder).binding as SelectDeleteDialogBinding).ivOk)
        waitFor("the screen closed") { folder.isFinishing }
        // Deleting a folder deletes the projects inside it.
        assertNull(runBlocking { db.projectRepository.getProject("p1") })
    }

    @Test
    fun pastTheFolderQuotaOnlyAPaidUserAddsFolders() {
        // One short of the free folder limit, so adding one folder reaches it.
        Preferences.createdFolderCount = Preferences.FREE_FOLDER_LIMIT - 1
        val main = mainOnProjects()
        addFolder(main, "Fifth")
        // Reaching the limit sets the flag that sends later adds to the account screen.
        assertTrue(Preferences.hasLimitReachedFolders)
        val dial = (folderList(main).binding as FolderFragmentBinding).fab2
        click(dial.findViewById(R.id.one))
        var next: Intent? = null
        // Past the quota, the add action leads to the account screen, not the editor.
        waitFor("the account screen") { nextStarted(main).also { next = it } != null }
        assertEquals(AccountActivity::class.java.name, next!!.component!!.className)

        // With the basic entitlement, the same action opens the folder editor again.
        Purchases.sharedInstance.setEntitlementForTest("basic", true)
        click(dial.findViewById(R.id.one))
        waitFor("the folder editor") { nextStarted(main).also { next = it } != null }
        assertEquals(AddFolderActivity::class.java.name, next!!.component!!.className)
    }
}
