/*
 * Mirrors an Animator's lifecycle onto WeekView. Start raises mIsAnimating, end lowers it and
 * mIsTransitionRunning, and cancel and repeat change nothing.
 */
package com.ixnetra.ixtavio.utils.calendar.weekview

import android.animation.Animator

internal class WeekAnimatorListenerAlt(private val view: WeekView) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        view.mIsAnimating = false
        view.mIsTransitionRunning = false
        // Re-running the currentDate setter with the same value happens only after both flags are
        // cleared.
        view.currentDate = view.currentDate
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
        view.mIsAnimating = true
    }
}
