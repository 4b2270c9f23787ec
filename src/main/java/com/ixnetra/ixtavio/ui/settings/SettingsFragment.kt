/*
 * Builds the settings screen: it fills labels from Preferences, then wires each row either to open
 * another activity, launch an external intent or show a picker dialog. Picker results come back
 * through ThemeSelectionListener and StartWeekSelectionListener, which save the choice to
 * Preferences and then call applyThemeAndRestart or updateStartWeekLabel on this fragment. The
 * 24-hour switch is the one control here that writes Preferences itself, through its
 * checked-change listener. Each external intent is wrapped in try/catch, so a failed launch is
 * only printed.
 */
package com.ixnetra.ixtavio.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDelegate
import app.binding.FragmentSettingsBinding
import app.ui.base.BindingFragment
import com.revenuecat.purchases.Purchases
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.ixnetra.ixtavio.ui.account.AccountActivity
import com.ixnetra.ixtavio.ui.main.MainActivity
import com.ixnetra.ixtavio.ui.settings.export.ExportImportActivity
import ui.dialog.SelectStartWeekTypeDialog
import ui.dialog.SelectThemeTypeDialog
import utils.tint

class SettingsFragment: BindingFragment<FragmentSettingsBinding>() {
    private val TAG = "SettingsFragment"

    override val screenName get() = TAG

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().toolbar.tvTitle.text = getString(R.string.settings)
        // The empty listener makes the toolbar container clickable, so taps on it are consumed
        // rather than reaching views underneath.
        requireBinding().toolbar.rootContainer.setOnClickListener { ignoreClick(it) }
        val toolbarBack = requireBinding().toolbar.ivBack
        toolbarBack.tint()
        toolbarBack.setOnClickListener { onBackClick(it) }

        requireBinding().versionText.text =
            requireContext().getString(R.string.app_version, "4.0.7")
        // Theme index 0, 1, 2 shows system, light, night, the same numbering applyThemeAndRestart
        // uses; any other stored value leaves the label blank.
        requireBinding().colorText.text = when (Preferences.themeUI) {
            0 -> getString(R.string.system)
            1 -> getString(R.string.light)
            2 -> getString(R.string.night)
            else -> ""
        }
        requireBinding().colorLayout.setOnClickListener { onThemeClick(it) }
        requireBinding().startWeekLayout.setOnClickListener { onStartWeekClick(it) }
        // Tapping anywhere on the row flips the switch, and that change is saved by the
        // checked-change listener below.
        requireBinding().use24HourLayout.setOnClickListener { onSwitchRowClick(it) }
        requireBinding().privacyLayout.setOnClickListener { onPrivacyPolicyClick(it) }
        requireBinding().writeReviewLayout.setOnClickListener { onEmailSupportClick(it) }
        requireBinding().rateLayout.setOnClickListener { onRateAppClick(it) }
        requireBinding().instagramIcon.setOnClickListener { onInstagramClick(it) }
        requireBinding().twitterIcon.setOnClickListener { onTwitterClick(it) }
        requireBinding().facebookIcon.setOnClickListener { onFacebookClick(it) }
        requireBinding().yourAccountLayout.setOnClickListener { onAccountClick(it) }
        requireBinding().dataLayout.setOnClickListener { onExportImportClick(it) }
        // The saved value is applied before the listener is attached, so loading it does not write
        // it straight back to Preferences.
        requireBinding().use24Switch.isChecked = Preferences.use24HourFormat
        requireBinding().use24Switch.setOnCheckedChangeListener { buttonView, isChecked ->
            onUse24HourChanged(
                buttonView,
                isChecked
            )
        }
        updateStartWeekLabel()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentSettingsBinding.inflate(inflater, container, false)

    private fun onBackClick(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onExportImportClick(view: View) {
        startActivity(Intent(requireActivity(), ExportImportActivity::class.java))
    }

    private fun onFacebookClick(view: View) {
        // With no app able to open the link, startActivity throws; the catch only prints the stack
        // trace and the screen stays as it is.
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/profile.php?id=000000000000000")
            )
            requireActivity().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onAccountClick(view: View) {
        startActivity(Intent(requireActivity(), AccountActivity::class.java))
    }

    private fun onUse24HourChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        Preferences.use24HourFormat = isChecked
    }

    private fun onThemeClick(view: View) {
        // The dialog opens on the current theme and is shown on the child fragment manager under
        // its class name; the picked option reaches ThemeSelectionListener.
        val dialog = SelectThemeTypeDialog.newInstance(Preferences.themeUI)
        dialog.setListener(ThemeSelectionListener(this))
        dialog.show(childFragmentManager, SelectThemeTypeDialog::class.java.name)
    }

    private fun onStartWeekClick(view: View) {
        // Same pattern as the theme picker: seeded with the stored day, with the answer handled by
        // StartWeekSelectionListener.
        val dialog = SelectStartWeekTypeDialog.newInstance(Preferences.startWeek)
        dialog.setListener(StartWeekSelectionListener(this))
        dialog.show(childFragmentManager, SelectStartWeekTypeDialog::class.java.name)
    }

    private fun onSwitchRowClick(view: View) {
        // Setting isChecked fires onUse24HourChanged, so a row tap is persisted too; a checked
        // switch becomes unchecked and use24HourFormat is saved as false.
        requireBinding().use24Switch.isChecked = !requireBinding().use24Switch.isChecked
    }

    private fun onPrivacyPolicyClick(view: View) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://telegra.ph/Privacy-Policy-example")
            )
            requireActivity().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onEmailSupportClick(view: View) {
        try {
            // SENDTO with a bare mailto: URI restricts the chooser to email apps; recipient and
            // subject travel as extras.
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                putExtra(
                    Intent.EXTRA_SUBJECT,
                    "App support " + Purchases.sharedInstance.appUserID.replace(
                        "RCAnonymousID:",
                        ""
                    )
                )
            }
            startActivity(emailIntent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun onRateAppClick(view: View) {
        try {
            val context = activity
            // The store page address is built by appending this app's package name to the details
            // URL.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context?.packageName)
                )
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun onInstagramClick(view: View) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.instagram.com/example_account")
            )
            requireActivity().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onTwitterClick(view: View) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://twitter.com/example_account")
            )
            requireActivity().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun ignoreClick(view: View) {}

    /**
     * Called by ThemeSelectionListener after the option is saved. Options 0, 1, 2 select
     * follow-system, never-night and always-night; any other value keeps the current mode, but the
     * restart below still runs.
     */
    fun applyThemeAndRestart(option: Int) {
        when (option) {
            0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
        val intent = Intent(requireActivity(), MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes every activity in the task and starts
        // MainActivity fresh, so all screens are rebuilt under the new night mode.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        activity?.finish()
    }

    /**
     * Public so StartWeekSelectionListener can refresh the label after saving. Day numbers run 1
     * Sunday through 7 Saturday, matching java.util.Calendar constants; anything else shows a
     * blank label.
     */
    fun updateStartWeekLabel() {
        requireBinding().startWeekText.text = when (Preferences.startWeek) {
            1 -> getString(R.string.sunday)
            2 -> getString(R.string.monday)
            3 -> getString(R.string.tuesday)
            4 -> getString(R.string.wednesday)
            5 -> getString(R.string.thursday)
            6 -> getString(R.string.friday)
            7 -> getString(R.string.saturday)
            else -> ""
        }
    }
}
