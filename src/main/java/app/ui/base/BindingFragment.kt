/*
 * Base fragment that builds its binding through createBinding, logs an analytics screen view on
 * every resume and registers the host BindingActivity's premium-error observers against its own
 * view lifecycle. The binding exists only from onCreateView to onDestroyView; binding and
 * requireBinding throw outside that window, while bindingOrNull returns null.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

abstract class BindingFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null

    fun requireBinding(): VB = _binding!!

    val binding: VB
        get() = requireBinding()

    val bindingOrNull: VB?
        get() = _binding

    abstract val screenName: String

    private fun trackScreenView() {
        // An empty name skips logging.
        if (screenName.isEmpty()) return

        val bundle = Bundle().apply {
            // The same name is sent as both screen name and screen class.
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
        }

        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so returning to the screen logs another view.
        trackScreenView()
    }

    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): VB

    /**
     * Returns null unless a subclass overrides it, in which case no observers are registered.
     */
    open val viewModelValue: BaseViewModel?
        get() = viewModel

    private var viewModel: BaseViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = createBinding(inflater, container, savedInstanceState)

        // Hosts that are not a BindingActivity have no shared observers, so registration is
        // skipped.
        if (requireActivity() is BindingActivity<*>) {
            val activity = requireActivity() as? BindingActivity<*>

            activity?.let {
                // Observing with viewLifecycleOwner removes the observers when the view is
                // destroyed, so a recreated view does not register them twice.
                viewModelValue?.premiumCheckError?.observe(
                    viewLifecycleOwner,
                    it.observerPremiumCheckError
                )
                viewModelValue?.premiumCheckOtherError?.observe(
                    viewLifecycleOwner,
                    it.observerPremiumCheckOtherError
                )
            }
        }

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
