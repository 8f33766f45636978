/*
 * Keeps the shimmer looping: when the animator ends while the owner is still running, it is
 * started again after a 2000 ms delay. If the view is off-window, the restart waits until the view
 * is next attached.
 */
package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

// Restarts the animation after a delay for as long as the owner is shimmering.
class ShimmerAnimatorListener(
    private val owner: ShimmerImageView,
    private val valueAnimator: ValueAnimator
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (owner.running) {
            if (!owner.isAttachedToWindow) {
                owner.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // The listener removes itself so that it fires only once.
                        v.removeOnAttachStateChangeListener(this)
                        // If shimmer was stopped while the view was detached, or the animator was
                        // already restarted, no new start is made.
                        if (owner.running && !valueAnimator.isStarted) valueAnimator.start()
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                })
                return
            }
            valueAnimator.startDelay = 2000L
            valueAnimator.start()
        }
    }
}
