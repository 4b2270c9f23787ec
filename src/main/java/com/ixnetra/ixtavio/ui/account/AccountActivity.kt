/*
 * Shows the user's subscription state from RevenueCat customer info kept in AccountViewModel,
 * switching the screen between a premium layout and a free layout. Updates arrive through
 * onReceived and through the purchase dialog's callback, and both pass into
 * viewModel.applyCustomerInfo. The customerInfo observer then redraws the screen. For a free user
 * the main button calls checkEmail. An email-dialog event from the view model opens
 * EmailInputDialog, which stores the address and calls loadPlansAfterEmail. The resulting package
 * event opens PremiumBasicDialogFragment.
 */
package com.ixnetra.ixtavio.ui.account

import app.core.AnalyticsLogger
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import androidx.activity.viewModels
import androidx.core.os.ConfigurationCompat
import app.ui.base.BindingActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.pref.Preferences
import app.binding.AccountActivityBinding
import utils.CalendarUtils
import utils.ViewUtils
import ui.account.AccountViewModel
import java.text.SimpleDateFormat
import java.util.Locale

class AccountActivity: BindingActivity<AccountActivityBinding>(AccountActivityBinding::inflate),
    UpdatedCustomerInfoListener {

    /**
     * Resolved on first access from the activity-scoped viewModels() delegate below.
     */
    override val viewModel: AccountViewModel
        get() = lazyViewModel.value
    private val lazyViewModel: Lazy<AccountViewModel> = viewModels<AccountViewModel>()

    /**
     * RevenueCat pushes fresh customer info here, and forwarding it to the view model makes the
     * customerInfo observer redraw the plan views.
     */
    override fun onReceived(customerInfo: CustomerInfo) {
        viewModel.applyCustomerInfo(customerInfo)
    }

    override fun onPreInflate() {
        // Registered before inflation, so any customer info update delivered from this point on
        // reaches onReceived.
        Purchases.sharedInstance.updatedCustomerInfoListener = this
    }

    override fun onInitView(savedInstanceState: Bundle?) {

        binding.toolbar.backIcon.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        ViewUtils.setupButton(binding.toolbar.saveButton)
        binding.toolbar.title.text = getString(R.string.your_account)

        // Empty listeners make these views clickable, so taps on them are consumed instead of
        // reaching the views behind them.
        binding.llLoading.setOnClickListener {  }
        binding.llYourSubs.setOnClickListener {  }
        binding.tvRefresh.setOnClickListener {  viewModel.refresh() }
        binding.llInAFreeVersion.setOnClickListener { }
        // Reuses whichever click handler the premium button currently has, which depends on the
        // premium or free branch below.
        binding.llPremiumBenefits.setOnClickListener { binding.btnPremium.performClick() }

        // Stays null below API 24, which sends the date formatting to the fixed fallback pattern.
        val locale: Locale?

        if (Build.VERSION.SDK_INT >= 24) {
            locale = ConfigurationCompat.getLocales(resources.configuration)[0]
        } else {
            locale = null
        }

        val dateFormat: SimpleDateFormat
        // Fallback pattern is always day first, with a 24-hour clock or a 12-hour clock with AM/PM
        // depending on the stored preference.
        val defaultFormat = if (Preferences.use24HourFormat) {
            SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
        } else {
            SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault())
        }

        // getBestDateTimePattern rearranges the skeleton into the order and separators used by the
        // first configured locale, so the same fields print in that locale's usual layout.
        if (Build.VERSION.SDK_INT >= 24 && locale != null) {
            dateFormat = if (Preferences.use24HourFormat) {
                val pattern = DateFormat.getBestDateTimePattern(locale, "MM dd yyyy HH:mm")
                SimpleDateFormat(pattern, locale)
            } else {
                val pattern = DateFormat.getBestDateTimePattern(locale, "MM dd yyyy hh:mm a")
                SimpleDateFormat(pattern, locale)
            }

        } else {
            dateFormat = defaultFormat
        }

        viewModel.customerInfo.observe(this) {
            // Premium means the "basic" entitlement is active; null customer info or a missing
            // entitlement both count as free.
            val isPremium = it?.entitlements?.get("basic")?.isActive == true
            val expirationDate = it?.latestExpirationDate
            val willRenew = it?.entitlements?.get("basic")?.willRenew == true
            val autorenewText = if (willRenew) {
                getString(R.string.auto_renewal_enabled)
            } else {
                getString(R.string.auto_renewal_disabled)
            }
            if (isPremium) {
                ViewUtils.show(binding.tvMonth)
                ViewUtils.show(binding.tvNextBilling)
                ViewUtils.hide(binding.llInAFreeVersion)
                binding.btnPremium.setButtonText(R.string.manage_your_subs)
                binding.tvBasicBenefit.setText(R.string.plan1_benefits)
                ViewUtils.show(binding.btnPremium)
                binding.tvPlan.setText(getString(R.string.plan1))
                // Shows the formatted expiration date followed by the auto-renewal text, or an
                // empty string when there is no expiration date.
                binding.tvNextBilling.setText(expirationDate?.let {
                    getString(
                        R.string.next_billing_date, dateFormat.format(expirationDate) +
                                " " + autorenewText
                    )
                } ?: run {

                    ""
                })
                // The button's listener is replaced on every emission, so its action always
                // matches the latest premium state.
                binding.btnPremium.setOnClickListener {
                    AnalyticsLogger.logEvent("manage_subscription")
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")))
                    }catch (e : Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                ViewUtils.hide(binding.tvMonth)
                ViewUtils.hide(binding.tvNextBilling)
                ViewUtils.show(binding.llInAFreeVersion)
                binding.btnPremium.setButtonText(R.string.get_premium)
                binding.tvBasicBenefit.setText(R.string.plan1_benefits_for_free_users)
                ViewUtils.show(binding.btnPremium)
                binding.tvPlan.setText(getString(R.string.free))
                binding.tvNextBilling.setText("")
                binding.btnPremium.setOnClickListener {
                    viewModel.checkEmail()
                }
            }
        }

        viewModel.loading.observe(this) {
            // A null loading value is treated like false and hides the overlay.
            if (it == true) {
                ViewUtils.show(binding.llLoading)
            } else {
                ViewUtils.hide(binding.llLoading)
            }
        }

        viewModel.plansLoading.observe(this) {
            if (it) {
                binding.btnPremium.showLoading()
            } else {
                binding.btnPremium.showContent()
            }
        }

        viewModel.errorEvents.observe(this) {
            // Every error event shows the same toast, whatever the event carries.
            CalendarUtils.showToast(this, getString(R.string.error_fetch_offer_data))
        }

        viewModel.showEmailDialogEvents.observe(this) {
            val emailDialog = EmailInputDialog()
            // The listener is attached before show so a submission made in the dialog is not
            // dropped.
            emailDialog.setEmailListener(object : EmailInputDialog.OnEmailSubmitListener{
                override fun onEmailSubmitted(email: String) {
                    // Handle the email submission
                    Preferences.email = email
                    // The backslash escapes Kotlin string templating, so the attribute key is the
                    // literal "$email" that RevenueCat reserves for email. The address is saved
                    // locally and sent there before plans are loaded.
                    Purchases.sharedInstance.setAttributes(mapOf("\$email" to email))
                    viewModel.loadPlansAfterEmail()
                }
            })
            emailDialog.show(supportFragmentManager, EmailInputDialog::class.java.name)
        }


        viewModel.availablePackageEvents.observe(this) {
            // Null package events are ignored. Otherwise the purchase dialog opens, and its
            // resulting customer info goes through the same applyCustomerInfo path as onReceived.
            it ?: return@observe

            val premiumBasicDialogFragment = PremiumBasicDialogFragment.newInstance(it)
            premiumBasicDialogFragment.setListener(object : PremiumBasicDialogFragment.PremiumDialogListener {
                override fun onCustomerInfo(customerInfo: CustomerInfo) = viewModel.applyCustomerInfo(customerInfo)
            })
            premiumBasicDialogFragment.show(supportFragmentManager, PremiumBasicDialogFragment::class.java.name)


        }

    }

}
