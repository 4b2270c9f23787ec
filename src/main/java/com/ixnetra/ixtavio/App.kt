/*
 * Sets up app-wide services once per process start, in a fixed order. Preferences are initialised
 * first because the launch counter and theme mode read from them. The night mode is applied before
 * super.onCreate. Purchases is configured before its shared instance supplies the user ID for
 * Crashlytics and Analytics. Two messaging topic subscriptions then report their outcome back to
 * Purchases as attributes. The database is initialised last.
 */
package com.ixnetra.ixtavio

import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import app.core.DatabaseProvider
import app.messaging.messaging
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.ixnetra.ixtavio.data.local.pref.Preferences
import com.yariksoffice.lingver.Lingver
import com.yariksoffice.lingver.PreferenceLocaleStore
import java.util.Locale

class App : MultiDexApplication() {

    companion object {
        /**
         * Process-wide flag that changes only through setFlag.
         */
        private var isSetupDone = false

        fun setFlag(flag: Boolean) {
            isSetupDone = flag
        }
    }

    override fun onCreate() {
        Lingver.init(
            this,
            PreferenceLocaleStore(this, Locale("en"))
        )
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        Preferences.init(this)
        // The counter is bumped on every process start, so a stored count of 1 becomes 2 on the
        // next launch and enables the second topic subscription below.
        Preferences.countUsingApp = Preferences.countUsingApp + 1
        Preferences.userLastVersionOfApp = 400007
        applyThemeMode()
        super.onCreate()

        Purchases.debugLogsEnabled = true
        Purchases.configure(
            PurchasesConfiguration.Builder(this, "YOUR_REVENUECAT_API_KEY").build()
        )

        // Reading sharedInstance relies on the configure call above having already run.
        Firebase.crashlytics.setUserId(Purchases.sharedInstance.appUserID)
        Firebase.analytics.setUserId(Purchases.sharedInstance.appUserID)

        // The catch only sees exceptions thrown while starting the subscriptions; a subscription
        // that later fails reaches its listener with isSuccessful false.
        try {
            Firebase.messaging.subscribeToTopic("user_community_all")
                .addOnCompleteListener {
                    syncCommunityAll(it)
                }

            // After the increment above, a count of 1 skips this topic, while 2 or more subscribes
            // to it.
            if (Preferences.countUsingApp >= 2) {
                Firebase.messaging
                    .subscribeToTopic("user_community_using2")
                    .addOnCompleteListener {
                        syncCommunityUsing2(it)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        DatabaseProvider.initDatabase(this)
    }

    fun applyThemeMode() {
        // 0 follows the system on API 29 and up and the battery saver below it; 1 forces light
        // mode, while 2 and any other value force dark mode.
        when (Preferences.themeUI) {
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
 * Stores the subscription outcome as the text "true" or "false" under the topic's own name.
 */
private fun syncCommunityUsing2(it: Task<Void?>) {
    Purchases.sharedInstance.setAttributes(
        mapOf(
            "user_community_using2" to it.isSuccessful.toString()
        )
    )
}

private fun syncCommunityAll(it: Task<Void?>) {
    Purchases.sharedInstance.setAttributes(
        mapOf(
            "user_community_all" to it.isSuccessful.toString()
        )
    )
}
