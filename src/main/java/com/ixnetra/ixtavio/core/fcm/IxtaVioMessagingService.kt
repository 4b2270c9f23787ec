package com.ixnetra.ixtavio.core.fcm

import android.annotation.SuppressLint
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.revenuecat.purchases.Purchases
import com.ixnetra.ixtavio.data.local.pref.Preferences
import g9.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.notification.NotificationHelper
import w7.m2
import w7.x0_2

@SuppressLint("BinaryOperationInTimber")
class IxtaVioMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        a_2.c("onMessageReceived__").a("data" + remoteMessage.data)
        a_2.c("onMessageReceived__").a("notification" + remoteMessage.notification)

        val helper = NotificationHelper(applicationContext)
        remoteMessage.data.let {
            // Only data messages with action "community" show a notification. A missing link is
            // passed as an empty string.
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
        // The token is saved only when a different one is already stored. If none is stored yet,
        // nothing is saved here.
        if (Preferences.getFcm().isNotEmpty() && token != Preferences.getFcm()) {
            CoroutineScope(m2.b(null, 1, null) + x0_2.c()).launch {
                Preferences.setFcm(token)
                // The same token is sent under two attribute keys, "$fcmTokens" and "fcm".
                val updatesAttributes = mapOf("\$fcmTokens" to token)
                Purchases.sharedInstance.setAttributes(
                    updatesAttributes
                )
                val updatesAttributes2 = mapOf("fcm" to token)
                Purchases.sharedInstance.setAttributes(
                    updatesAttributes2
                )
            }
        }

        // Always called, whether or not the token was stored.
        super.onNewToken(token)
    }
}
