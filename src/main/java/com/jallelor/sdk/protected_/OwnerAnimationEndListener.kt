/*
 * Chains the controller's animations: when the attached animator ends, it starts the main animator
 * and then the colour animation, unless the controller reports cancellation.
 */
package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class OwnerAnimationEndListener internal constructor(private val owner: FaceOverlayView.FrameController) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        if (owner.isAnimationCancelled()) {
            return
        }
        owner.getMainAnimator().start()
        owner.startColourAnimation()
    }
}
