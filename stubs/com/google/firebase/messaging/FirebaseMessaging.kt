/*
 * Stand-in for Firebase Cloud Messaging (see com.google.firebase.ktx.Firebase). There is no push
 * server here: topic subscriptions are kept on this device and complete at once, and messages and
 * new tokens reach FirebaseMessagingService only when something on this device hands them on.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task

class FirebaseMessaging private constructor() {

    /** The topics this device is subscribed to. */
    val topics = linkedSetOf<String>()

    fun subscribeToTopic(topic: String): Task<Void?> {
        // A topic outside this pattern gives a failed task here, while Firebase throws
        // IllegalArgumentException for it.
        val subscribed = topic.matches(Regex("[a-zA-Z0-9-_.~%]{1,900}"))
        if (subscribed) topics.add(topic)
        return Task.completed(subscribed, null)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}

/** A push message: its data pairs and, when it has one, the notification part. */
class RemoteMessage(val data: Map<String, String>, val notification: Notification?) {
    class Notification(val title: String?, val body: String?)
}

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage) = Unit

    open fun onNewToken(token: String) = Unit

    override fun onBind(intent: Intent?): IBinder? = null
}
