/*
 * Keeps WeekView's animation flags in step with an Animator. mIsAnimating is set on start, and
 * both flags are cleared on end. Cancel and repeat are ignored.
 */
package com.ixnetra.ixtavio.utils.calendar.weekview

import android.animation.Animator

internal class WeekAnimatorListener(private val view: WeekView) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        view.mIsAnimating = false
        view.mIsTransitionRunning = false
        // Assigning currentDate to itself runs its setter again with the unchanged value once the
        // flags are clear.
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
