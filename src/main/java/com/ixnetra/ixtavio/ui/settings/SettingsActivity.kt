/*
 * Activity for the settings screen; beyond inflating its binding it only supplies a status bar
 * color, and onInitView does no work.
 */
package com.ixnetra.ixtavio.ui.settings

import android.os.Bundle
import app.binding.ActivitySettingsBinding
import app.ui.base.BindingActivity
import com.ixnetra.ixtavio.R

class SettingsActivity : BindingActivity<ActivitySettingsBinding>(
    ActivitySettingsBinding::inflate
) {

    override val statusBarColorRes: Int
        get() = R.color.colorPrimaryBackground

    override fun onInitView(savedInstanceState: Bundle?) {
    }
}
