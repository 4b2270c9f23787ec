/*
 * Weekly priorities screen on the binding base activity, where onInitView performs no setup.
 */
package com.ixnetra.ixtavio.ui.weekly

import android.os.Bundle
import app.ui.base.BindingActivity
import com.ixnetra.ixtavio.R
import app.binding.ActivityWeeklyPrioritiesBinding

class WeeklyPrioritiesActivity : BindingActivity<ActivityWeeklyPrioritiesBinding>(
    ActivityWeeklyPrioritiesBinding::inflate
) {

    override fun onInitView(savedInstanceState: Bundle?) {
    }

    /**
     * Returns a color resource id rather than a color value, evaluated on every read.
     */
    override val statusBarColorRes: Int get() = R.color.colorBlueStatusBar

}
