/*
 * Receives the day picked in the start-week dialog and saves it to Preferences before asking the
 * fragment to redraw, so the label reads the new value.
 */
package com.ixnetra.ixtavio.ui.settings

import com.ixnetra.ixtavio.data.local.pref.Preferences
import ui.dialog.SelectStartWeekTypeDialog

class StartWeekSelectionListener(private val fragment: SettingsFragment) :
    SelectStartWeekTypeDialog.SelectionListener {
    override fun onSelected(dayNumber: Int) {
        Preferences.startWeek = (dayNumber)
        fragment.updateStartWeekLabel()
    }
}
