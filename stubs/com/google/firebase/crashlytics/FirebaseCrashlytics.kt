/*
 * Stand-in for Firebase Crashlytics (see com.google.firebase.ktx.Firebase): recorded exceptions,
 * custom keys and the user id are kept in memory and written to the log instead of being sent.
 */
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    val customKeys = HashMap<String, String>()
    val recordedExceptions = mutableListOf<Throwable>()

    var userId: String? = null
        private set

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    /**
     * Keeps and logs the exception; Crashlytics would report it as a non-fatal.
     */
    fun recordException(throwable: Throwable) {
        recordedExceptions.add(throwable)
        Log.w("FirebaseCrashlytics", throwable)
    }

    fun setUserId(id: String) {
        userId = id
    }

    companion object {
        internal val instance = FirebaseCrashlytics()
    }
}
