package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Runs the end callback of the overlay's timed animation once it ends (or is cancelled), against
 * the view it ran on.
 */
internal class OverlayAnimatorListener(private val onEnd: () -> Unit, private val view: FaceOverlayView) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        onEnd()
        view.invalidate()
    }
}
