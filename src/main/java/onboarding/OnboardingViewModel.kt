/*
 * Counts onboarding steps from 0, treating unset as 0. Each call advances one step, and the call
 * made at step 3 instead disables onboarding and fires finishEvent.
 */
package onboarding

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.livedata.EventLiveData
import com.ixnetra.ixtavio.data.local.pref.Preferences

class OnboardingViewModel : BaseViewModel() {

    val step = MutableLiveData<Int>()
    val finishEvent = EventLiveData<Boolean>()

    fun nextStep() {
        val currentStep = step.value ?: 0
        if (currentStep == 3) {
            Preferences.shouldOpenOnBoard = false
            finishEvent.trigger()
        } else {
            step.value = currentStep + 1
        }
    }

}
