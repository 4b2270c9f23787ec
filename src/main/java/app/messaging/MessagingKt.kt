package app.messaging

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The [FirebaseMessaging] instance returned by [FirebaseMessaging.getInstance].
 */
val Firebase.messaging: FirebaseMessaging get() = FirebaseMessaging.getInstance()
