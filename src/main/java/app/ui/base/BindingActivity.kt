/*
 * Base activity that inflates a view binding through the constructor's factory, applies the saved
 * night-mode preference, colors the system bars and shows a message when the view model reports a
 * profile-check error. onCreate fixes the order: theme mode before super.onCreate, then
 * onPreInflate, inflation, the dark-mode flag, creating and registering the error observers,
 * setContentView, bar colors and finally the subclass's onInitView. The observers are public so
 * BindingFragment can register them against its own view lifecycle.
 */
package app.ui.base

import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.ixnetra.ixtavio.App
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.pref.Preferences
import utils.CalendarUtils

abstract class BindingActivity<T : ViewBinding>(private val bindingFactory: (LayoutInflater) -> T) :
    AppCompatActivity() {

    open val viewModel: BaseViewModel? = null

    /*===OBSERVE ERROR===*/
    lateinit var observerPremiumCheckError: Observer<Boolean?>
    /**
     * Both observers are assigned in onCreate; reading either earlier throws because they are
     * lateinit.
     */
    lateinit var observerPremiumCheckOtherError: Observer<Boolean?>

    lateinit var binding: T

    /**
     * Returns null before onCreate has inflated the binding instead of throwing.
     */
    val bindingOrNull: T?
        get() = if (isBindingInitialized) binding else null

    val isBindingInitialized: Boolean
        get() = this::binding.isInitialized

    /**
     * The base viewModel is null, so the premium-error observers are wired only when a subclass
     * overrides viewModel or this.
     */
    open val viewModelValue: BaseViewModel?
        get() = viewModel

    abstract fun onInitView(savedInstanceState: Bundle?)

    /**
     * Returning 0 here selects the transparent status bar branch of applySystemBarColors.
     */
    open val statusBarColorRes: Int
        get() = R.color.colorMainBackground

    open val navigationBarColorRes: Int
        get() = R.color.colorMainBackground

    /**
     * Overwritten in onCreate from the real configuration, so the initial true is not used by
     * onCreate.
     */
    private var currentDarkMode: Boolean = true

    open fun onPreInflate() {
        // default empty in case you don't want more code
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The default night mode is set before super.onCreate, so AppCompat sets up this activity
        // with the stored preference.
        applyThemeMode()
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate but before inflation, so subclasses can change the window or
        // theme before views exist.
        onPreInflate()

        this.binding = bindingFactory(this.layoutInflater)

        // Read after the night mode is applied, so it reflects the resulting configuration.
        this.currentDarkMode = isDarkMode

        App.setFlag(currentDarkMode)

        /*===OBSERVE ERROR===*/
        observerPremiumCheckError = Observer<Boolean?> { mustShowError ->
            onPremiumCheckError(mustShowError)
        }
        observerPremiumCheckOtherError = Observer<Boolean?> { mustShowError ->
            onPremiumCheckOtherError(mustShowError)
        }

        // With a null viewModelValue nothing is observed; with this activity as owner, LiveData
        // removes the observers when the activity is destroyed.
        viewModelValue?.premiumCheckError?.observe(this, observerPremiumCheckError)
        viewModelValue?.premiumCheckOtherError?.observe(this, observerPremiumCheckOtherError)

        this.setContentView(binding.root)

        // Colors are applied after setContentView, once the window decor exists.
        applySystemBarColors(statusBarColorRes, navigationBarColorRes)

        // Called last, so subclasses see an attached binding and final bar colors.
        onInitView(savedInstanceState)
    }

    /**
     * Any delivered event shows the message, whatever its Boolean value.
     */
    private fun onPremiumCheckError(mustShowError: Boolean?) {
        val messageError = getString(R.string.free_trial_limit_error)
        CalendarUtils.showMessage(this, messageError)
    }

    private fun onPremiumCheckOtherError(mustShowError: Boolean?) {
        val messageError = getString(R.string.free_trial_limit_error_other)
        CalendarUtils.showMessage(this, messageError)
    }

    /**
     * A transit of 0 keeps the default transition; when added to the back stack, the entry has a
     * null name; commit is scheduled rather than run at once.
     */
    fun replaceFragment(
        @IdRes containerViewId: Int,
        fragment: Fragment,
        tag: String,
        addToBackStack: Boolean = false,
        transit: Int = 0
    ) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        if (transit != 0) {
            fragmentTransaction.setTransition(transit)
        }
        fragmentTransaction.replace(containerViewId, fragment, tag)
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null)
        }
        fragmentTransaction.commit()
    }

    val isDarkMode: Boolean
        get() {
            // Keeps only the night bits of uiMode, so a configuration reporting UI_MODE_NIGHT_NO
            // or UI_MODE_NIGHT_UNDEFINED yields false.
            val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return currentNightMode == Configuration.UI_MODE_NIGHT_YES
        }

    fun applyThemeMode() {
        // Maps 0 to following the system on API 29+ or battery saver below it, 1 to light and 2 or
        // any other stored value to dark.
        val mode = when (Preferences.themeUI) {
            0 -> {
                // se for API < 29 usa Automático por Bateria como padrão
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                } else {
                    AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
                }
            }
            1 -> AppCompatDelegate.MODE_NIGHT_NO
            2 -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_YES
        }
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    /**
     * A statusBarColorRes of 0 means a transparent status bar drawn over the content; any other
     * value is resolved as a color resource on API 23+, while older versions always get black
     * bars.
     */
    fun applySystemBarColors(
        @ColorRes statusBarColorRes: Int,
        @ColorRes navigationBarColorRes: Int
    ) {
        // Configuração específica para status bar e navigation bar
        if (statusBarColorRes == 0) {
            // setDecorFitsSystemWindows(false) lets layouts draw behind the system bars, so
            // screens must handle the insets themselves.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11+ (API 30+)
                // Usa uma abordagem mais moderna para as versões mais recentes do Android
                window.statusBarColor = Color.TRANSPARENT
                window.navigationBarColor =
                    ContextCompat.getColor(this, navigationBarColorRes)

                // Define WindowInsets para gerenciar a exibição de barras
                window.setDecorFitsSystemWindows(false)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Android 6-10 (API 23-29)
                window.statusBarColor = Color.TRANSPARENT
                window.navigationBarColor =
                    ContextCompat.getColor(this, navigationBarColorRes)

                // Configura ícones da status bar baseado no tema
                val decorView = window.decorView
                // In light mode the LIGHT_STATUS_BAR flag is added so the icons are dark and stay
                // readable on light content.
                if (isDarkMode) {
                    // Ícones claros para status bar
                    @Suppress("DEPRECATION")
                    decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                } else {
                    // Ícones escuros para status bar
                    @Suppress("DEPRECATION")
                    decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            } else {
                // Fallback para API < 23 (sem suporte a ícones na status bar)
                window.statusBarColor = Color.BLACK
                window.navigationBarColor = Color.BLACK
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Fallback para API < 23 (sem suporte a ícones na status bar)
                window.statusBarColor = Color.BLACK
                window.navigationBarColor = Color.BLACK
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.statusBarColor = ContextCompat.getColor(this, statusBarColorRes)
                window.navigationBarColor =
                    ContextCompat.getColor(this, navigationBarColorRes)
            }
        }
    }
}
