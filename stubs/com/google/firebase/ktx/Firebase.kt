/*
 * Stand-in for Firebase (analytics, crashlytics, messaging), which only talks to Google's servers
 * and starts from settings that Google's build plugins generate. This is the entry object that the
 * app's Firebase.analytics / Firebase.crashlytics / Firebase.messaging calls hang on.
 */
package com.google.firebase.ktx

object Firebase
