/*
 * Stand-in for the Google Play services Task that Firebase calls return (see
 * com.google.firebase.ktx.Firebase): here every task is complete when it is returned.
 */
package com.google.android.gms.tasks

class Task<T> private constructor(val isSuccessful: Boolean, val result: T) {

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        // Runs the listener at once; Play services posts it to the main thread.
        listener.onComplete(this)
        return this
    }

    companion object {
        internal fun <T> completed(successful: Boolean, result: T) = Task(successful, result)
    }
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
