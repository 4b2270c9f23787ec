package com.ixnetra.ixtavio

import android.widget.EditText
import androidx.fragment.app.Fragment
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
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ui.folder.adapter.FolderAdapter
import ui.folder.adapter.HeaderItem

/** J4 main screen, J5 the folder list, J6 add a folder, J7 add a project. */
class FoldersTest : AppTest() {

    private fun FragmentActivity.all(): List<Fragment> {
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { walk(it) }
        return supportFragmentManager.fragments.flatMap { walk(it) }
    }

    private fun folderList(main: FragmentActivity) = main.all().filterIsInstance<FolderFragment>().single()

    private fun rows(main: FragmentActivity): List<Any> {
        val adapter = (folderList(main).binding as FolderFragmentBinding).rvProjects.adapter as FolderAdapter
        return adapter.items
    }

    private fun addFolder(main: FragmentActivity, name: String) {
        val dial = (folderList(main).binding as FolderFragmentBinding).fab2
        click(dial.findViewById(R.id.one))
        val add = start(AddFolderActivity::class.java, nextStarted(main)).get()
        val form = add.all().filterIsInstance<AddFolderFragment>().single().binding as AddFolderFragmentBinding
        form.etName.setText(name)
        click(form.fab)
        waitFor("the folder saved") { add.isFinishing }
    }

    @Test
    fun bottomNavigationSwitchesTabsAndTheLastOneComesBack() {
        Preferences.lastMainScreen = 1
        val main = start(MainActivity::class.java).get()
        val binding = main.binding as MainActivityBinding
        waitFor { binding.vpMain.currentItem == 1 }
        binding.bnvMain.selectedItemId = R.id.notes
        assertEquals(0, binding.vpMain.currentItem)
        binding.bnvMain.selectedItemId = R.id.calendar
        waitFor { Preferences.lastMainScreen == 2L }
        val again = start(MainActivity::class.java).get()
        waitFor { (again.binding as MainActivityBinding).vpMain.currentItem == 2 }
    }

    @Test
    fun addedFoldersShowInTheListWithCounts() {
        Preferences.lastMainScreen = 1
        val main = start(MainActivity::class.java).get()
        addFolder(main, "Home")
        addFolder(main, "Work")
        waitFor("two folders listed") { rows(main).filterIsInstance<FolderDto>().map { it.name }.sorted() == listOf("Home", "Work") }
        val header = rows(main).filterIsInstance<HeaderItem>().first()
        assertEquals(2, header.folderCount)
    }
}
