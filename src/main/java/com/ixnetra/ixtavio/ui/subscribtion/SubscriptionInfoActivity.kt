/*
 * Shows the subscription info screen from a view binding inflated by the base activity, attaching
 * a back-press callback during onInitView that stays inactive until enabled.
 */
package com.ixnetra.ixtavio.ui.subscribtion

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import app.ui.base.BindingActivity
import app.binding.ActivitySubscriptionInfoBinding
import ui.viewmodel.ViewModelStub

class SubscriptionInfoActivity : BindingActivity<ActivitySubscriptionInfoBinding>(ActivitySubscriptionInfoBinding::inflate) {
    override val viewModel: ViewModelStub by viewModels()

    // Registered disabled, so the system back handling stays in effect
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = handleBack()
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // Passing this as the LifecycleOwner ties the callback to the activity, so the dispatcher
        // removes it when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    fun handleBack() {}
}
