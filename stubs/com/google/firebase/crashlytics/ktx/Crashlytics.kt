/*
 * Stand-in for Firebase Crashlytics' Kotlin accessor (see com.google.firebase.ktx.Firebase).
 */
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

/**
 * Needs no FirebaseApp here, unlike Firebase, which throws without one.
 */
val Firebase.crashlytics: FirebaseCrashlytics get() = FirebaseCrashlytics.instance
