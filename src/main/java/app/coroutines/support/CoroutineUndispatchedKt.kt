@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines.support

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Starts this coroutine with [receiver] in the current thread without dispatching it.
 * A result that is available at once is passed to [completion]; a failure is passed
 * to [completion] instead of being thrown.
 */
fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    // Every result must go to this returned continuation, not to the raw completion.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        // Install the completion's thread context while the block runs
        val context = completion.context
        // The old value is needed to undo this install. The finally block restores it even when
        // the block throws, and the outer catch then sees that exception.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // Return here so that the completion is never resumed a second time below.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // When the block has suspended, it resumes the completion itself later. Resuming here as well
    // would complete it twice.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs [block] with [receiver] undispatched on this scope coroutine and completes the
 * coroutine with its result. Returns [COROUTINE_SUSPENDED] when the block suspended or
 * children are still running, throws the failure cause, or returns the unboxed result.
 */
internal fun <T, R> ScopeCoroutine<T>.undispatchedResult(receiver: R, block: suspend R.() -> T): Any? {
    val result: Any? = try {
        // This scope coroutine is the completion, so a later suspension resumes it directly.
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A failure of the block completes the coroutine exceptionally
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // A failure of the block is passed here wrapped, so that it completes the coroutine the same
    // way as a value.
    val state = makeCompletingOnce(result)
    // Children are still running. The coroutine finishes later, so the caller must suspend.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    // Failures reach the caller as a throw, never as a returned value.
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}
