/*
 * Marks the overlay view ready for processing once the attached animator ends, including after a
 * cancel.
 */
package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class OverlayAnimationEndListener internal constructor(private val view: FaceOverlayView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        view.markReadyForProcessing()
    }
}
