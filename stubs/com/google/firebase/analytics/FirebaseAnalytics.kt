/*
 * Stand-in for Firebase Analytics (see com.google.firebase.ktx.Firebase): events and the user id
 * are kept in memory and written to the log instead of being sent to Google.
 */
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    object Event {
        const val SCREEN_VIEW = "screen_view"
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
    }

    /** Names of the events logged so far, oldest first. */
    val loggedEvents = mutableListOf<String>()

    var userId: String? = null
        private set

    /**
     * Only records and logs the name; Firebase Analytics uploads the event.
     */
    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(name)
        Log.d("FirebaseAnalytics", "$name $params")
    }

    fun setUserId(id: String?) {
        userId = id
    }

    companion object {
        internal val instance = FirebaseAnalytics()
    }
}
