/*
 * Ties the controller's colour animation to another animator: that animator's start cancels any
 * running colour animator, and its cancellation builds a replacement colour animator and starts
 * it.
 */
package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlin.jvm.internal.Ref

class AnimatorStateListener internal constructor(private val owner: FaceOverlayView.FrameController, private val valueRef: Ref.FloatRef) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animator: Animator) {
        super.onAnimationStart(animator)
        owner.getColourAnimator()?.cancel()
    }

    override fun onAnimationCancel(animator: Animator) {
        // The shared ref is read at cancel time, not at construction.
        owner.updateColourAnimator(owner.createColourAnimator(valueRef.element))
        owner.getColourAnimator()?.start()
    }
}
