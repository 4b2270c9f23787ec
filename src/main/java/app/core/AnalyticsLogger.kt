/*
 * Sends analytics events and non-fatal error reports to Firebase, and swallows any failure in the
 * reporting itself so callers never see it.
 */
package app.core

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.revenuecat.purchases.Purchases
import com.ixnetra.ixtavio.data.local.pref.Preferences
import java.util.concurrent.CancellationException

object AnalyticsLogger {
    fun logEvent(eventName: String) {
        try {
            // The event name gets a suffix from the cached premium flag, so "open" is logged as
            // "open_premium" or "open_free".
            val isPro = if(Preferences.isPremiumBasic){"premium"}else{"free"}
            val bundle = Bundle()
            // Each event carries the purchases user ID under "item_id".
            bundle.putString(
                "item_id",
                Purchases.sharedInstance.appUserID
            )
            Firebase.analytics.logEvent(
                eventName + "_" + isPro,
                bundle
            )
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun logException(throwable: Throwable, message: String?) {
        try {
            // Cancellation, including coroutine cancellation, is not reported.
            if(throwable !is CancellationException) {
                val crashlytics = Firebase.crashlytics
                // A null message is stored as the text "null".
                crashlytics.setCustomKey("custom_key_for_logging_exc_1", message.toString());
                crashlytics.recordException(throwable)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
