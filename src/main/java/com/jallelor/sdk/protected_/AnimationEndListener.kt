/*
 * Clears the overlay view's animating flag when the attached animator ends, which Android also
 * reports after a cancel.
 */
package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener internal constructor(private val view: FaceOverlayView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        view.animating = false
    }
}
