@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines.support

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * Resumes [completion] with the failure [e] and then rethrows [e].
 */
private fun resumeWithFailureAndThrow(completion: Continuation<*>, e: Throwable) {
    // The completion is resumed before the rethrow, so whoever awaits it learns of the failure
    // even if the caller catches the exception.
    completion.resumeWith(Result.failure(e))
    throw e
}

/**
 * Resumes this continuation with [Unit] through its dispatcher. If that fails,
 * [errorCompletion] is resumed with the exception, which is then rethrown.
 */
fun Continuation<Unit>.startCoroutineSafely(errorCompletion: Continuation<*>) {
    try {
        // The failure handler covers only the dispatch. Once the coroutine runs, its own failures
        // go to its completion.
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithFailureAndThrow(errorCompletion, e)
    }
}

/**
 * Creates this coroutine with [receiver] and [completion] and starts it through its
 * dispatcher in a cancellable way. If that fails, [completion] is resumed with the
 * exception, which is then rethrown.
 */
fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((Throwable) -> Unit)? = null,
) {
    try {
        // Creating the coroutine does not run its body. Its first step starts only when the resume
        // below passes through the context's dispatcher.
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithFailureAndThrow(completion, e)
    }
}
