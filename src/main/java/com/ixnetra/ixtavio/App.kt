package com.ixnetra.ixtavio

import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.ixnetra.ixtavio.data.local.pref.Preferences
import controller.AppController
import g2.h_2
import java.util.Locale

class App : j0.b_2() {

    companion object {
        private var isSetupDone = false

        fun setFlag(flag: Boolean) {
            isSetupDone = flag
        }
    }

    override fun onCreate() {
        y6.b_2.f.c(
            this,
            z6.b_2(this, Locale("en"))
        )
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Must run before any other Preferences call here, including the launch counter just
        // below.
        Preferences.init(this)
        // The count is raised before the ">= 2" check further down, so the first launch reads 1
        // and skips "user_community_using2".
        Preferences.setCountUsingApp(Preferences.getCountUsingApp() + 1)
        Preferences.setUserLastVersionOfApp(400007)
        // The night mode is chosen before super.onCreate runs.
        applyThemeMode()
        super.onCreate()

        Purchases.debugLogsEnabled = true
        // Must run before any Purchases.sharedInstance use below and in the sync functions.
        Purchases.configure(
            PurchasesConfiguration.Builder(this, "YOUR_REVENUECAT_API_KEY").build()
        )

        val manager = b5.a_2.a
        k4.a_2.a(manager).e(Purchases.sharedInstance.appUserID)
        t3.a_2.b(manager).b(Purchases.sharedInstance.appUserID)

        // A failure here is only printed, so the database is still initialised.
        try {
            c5.a_2.a(manager).y("user_community_all")
                .b {
                    syncCommunityAll(it)
                }

            if (Preferences.getCountUsingApp() >= 2) {
                c5.a_2.a(manager)
                    .y("user_community_using2")
                    .b {
                        syncCommunityUsing2(it)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AppController.initDatabase(this)
    }

    fun applyThemeMode() {
        // 0 follows the system on Q and later, and battery saver before that. 1 is light. 2 and
        // any other value is dark.
        when (Preferences.getThemeUI()) {
            0 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)  AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
            }
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
    }

}


/**
 * The value is sent to Purchases as text.
 */
private fun syncCommunityUsing2(it: h_2) {
    Purchases.sharedInstance.setAttributes(
        mapOf(
            "user_community_using2" to it.n().toString()
        )
    )
}

private fun syncCommunityAll(it: h_2) {
    Purchases.sharedInstance.setAttributes(
        mapOf(
            "user_community_all" to it.n().toString()
        )
    )
}
