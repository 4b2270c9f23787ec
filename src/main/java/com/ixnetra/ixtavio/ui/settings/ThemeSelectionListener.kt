/*
 * Receives the chosen theme option and saves it to Preferences before the fragment applies the
 * night mode and restarts the task.
 */
package com.ixnetra.ixtavio.ui.settings

import com.ixnetra.ixtavio.data.local.pref.Preferences
import ui.dialog.SelectThemeTypeDialog

class ThemeSelectionListener(private val fragment: SettingsFragment) :
    SelectThemeTypeDialog.SelectionListener {
    override fun onSelected(option: Int) {
        Preferences.themeUI = (option)
        fragment.applyThemeAndRestart(option)
    }
}
