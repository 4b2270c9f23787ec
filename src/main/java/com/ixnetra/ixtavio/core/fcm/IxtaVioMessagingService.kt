/*
 * Handles incoming push messages and token refreshes. A message raises a notification only when
 * its data has action "community". The title and body come from the notification part and the link
 * from the data. A changed token is saved and reported to Purchases off the main thread.
 */
package com.ixnetra.ixtavio.core.fcm

import android.annotation.SuppressLint
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.revenuecat.purchases.Purchases
import com.ixnetra.ixtavio.data.local.pref.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.notification.NotificationHelper
import timber.log.Timber

@SuppressLint("BinaryOperationInTimber")
class IxtaVioMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.tag("onMessageReceived__").d("data" + remoteMessage.data)
        Timber.tag("onMessageReceived__").d("notification" + remoteMessage.notification)

        val helper = NotificationHelper(applicationContext)
        // Title and body are null when the message carries only data; a missing link becomes an
        // empty string.
        remoteMessage.data.let {
            if (it["action"] == "community") {
                helper.showNotification(
                    remoteMessage.notification?.title,
                    remoteMessage.notification?.body,
                    it["notification_link"] ?: ""
                )
            }
        }
    }

    override fun onNewToken(token: String) {
        // The token is saved and reported whenever it differs from the stored one, the first
        // token included.
        if (token != Preferences.fcm) {
            // Each token change starts its own IO coroutine scope, which is not tied to the
            // service's lifetime.
            CoroutineScope(Job() + Dispatchers.IO).launch {
                Preferences.fcm = token
                // The backslash keeps the dollar sign literal, so the key is $fcmTokens rather
                // than a string template.
                Purchases.sharedInstance.setAttributes(mapOf("\$fcmTokens" to token))
                Purchases.sharedInstance.setAttributes(mapOf("fcm" to token))
            }
        }

        super.onNewToken(token)
    }
}
