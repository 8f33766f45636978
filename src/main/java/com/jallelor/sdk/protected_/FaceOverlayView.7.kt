package com.jallelor.sdk.protected_

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.jallelor.sdk.utils.AnimatorFactory
import kotlin.jvm.internal.Ref

@SuppressLint("ViewConstructor")
class FaceOverlayView(context: Context
) : ViewGroup(context) {

    companion object {

        private const val FRAME_ALPHA = 0.3f
        private const val FRAME_DURATION = 2000L
        private const val ALPHA_DURATION = 200L
    }

    // Drives the overlay's animator set and its colour, alpha and pulse animators.
    inner class FrameController {

        private val animatorSet = AnimatorSet()
        /**
         * Must be assigned before cancelColorAnimator runs with pendingCancel set, or reading it
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var colorAnimator: ValueAnimator
        private var pendingCancel = false
        private var hideAnimator: ValueAnimator? = null

        private fun startAnimation2(): Unit {
            animatorSet.start()
        }

        // Cancels a running colour animation, or else starts the fade-out animator.
        private fun cancelColorAnimator(): Unit {
            // The flag is consumed once: it is cleared before acting, so repeat calls do nothing
            // until it is set again.
            if (pendingCancel) {
                pendingCancel = false
                // A running colour animation is cancelled instead of fading out, and hideAnimator
                // keeps its previous value in that case.
                if (colorAnimator.isRunning) {
                    colorAnimator.cancel()
                    return
                }
                // The result may be null; hideAnimator is still overwritten with it, and only a
                // non-null animator is started.
                val animator = dispatch(arrayOf(this, FRAME_ALPHA), -242110460, 242110474, System.identityHashCode(this)) as ValueAnimator?
                hideAnimator = animator
                animator?.start()
            }
        }

        // Starts a colour transition when both builders report true; otherwise ends the animator set.
        private fun endAnimation(): Unit {
            val findFirstNoLongerInUse = FaceOverlayView.dispatch(arrayOf(this@FaceOverlayView), 2122997836, -2122997828, System.currentTimeMillis().toInt()) as OvalPathBuilder
            // Both builders must report true for the colour transition; if either is false, the
            // animator set is ended instead.
            if (OvalPathBuilder.dispatch(arrayOf(findFirstNoLongerInUse), -2045045541, 2045045544, System.identityHashCode(findFirstNoLongerInUse)) as Boolean) {
                val findIdle = FaceOverlayView.dispatch(arrayOf(this@FaceOverlayView), -562586162, 562586183, System.currentTimeMillis().toInt()) as OvalPathBuilder
                if (OvalPathBuilder.dispatch(arrayOf(findIdle), -2045045541, 2045045544, System.identityHashCode(findIdle)) as Boolean) {
                    val paint = FaceOverlayView.dispatch(arrayOf(this@FaceOverlayView), 1416654798, -1416654778, System.currentTimeMillis().toInt()) as Paint
                    // Starts the transition from the colour the paint currently holds, so the
                    // change begins from what is on screen.
                    val color = paint.color
                    val targetColor = FaceOverlayView.dispatch(arrayOf(this@FaceOverlayView), 387121380, -387121356, System.currentTimeMillis().toInt()) as Int
                    (dispatch(arrayOf(this, color, targetColor), 693267493, -693267483, color) as ValueAnimator).start()
                    return
                }
            }
            animatorSet.end()
        }

        private fun updateState(abnormalWorkflow: Boolean): Unit {
            if (abnormalWorkflow) {
                dispatch(arrayOf(this), -845472731, 845472738, System.identityHashCode(this))
            } else {
                dispatch(arrayOf(this), 625819818, -625819807, System.identityHashCode(this))
            }
        }

        private fun currentHideAnimator(): ValueAnimator? {
            return hideAnimator
        }

        private fun createPulseAnimator2(): ValueAnimator {
            // Shared with the listener so it can read the last value written by the update
            // callback.
            val frameAnimRef = Ref.FloatRef()
            val animator = AnimatorFactory.dispatch(arrayOf(0.0f, 0.3f, FRAME_DURATION, { animation: ValueAnimator -> frameAnimRef.element = animation.animatedValue as Float; drawFeedbackOvalCircle() }), 2072594794, -2072594794, System.currentTimeMillis().toInt()) as ValueAnimator
            animator.apply {
                // Replaces ValueAnimator's default accelerate-decelerate easing so the pulse
                // advances evenly, 0 to 0.3 over 2000 ms.
                interpolator = LinearInterpolator()
                addListener(PulseAnimatorListener(this@FrameController, frameAnimRef))
            }
            return animator
        }

        private fun createColorAnimator(): ValueAnimator {
            return AnimatorFactory.dispatch(arrayOf(PointPathMover(this@FaceOverlayView)), -292407172, 292407174, System.currentTimeMillis().toInt()) as ValueAnimator
        }

        private fun createAlphaAnimator(fromAlpha: Float): ValueAnimator {
            // Fades from fromAlpha down to 0 over 200 ms.
            return AnimatorFactory.dispatch(arrayOf(fromAlpha, 0.0f, ALPHA_DURATION, PathInvalidator(this@FaceOverlayView)), 2072594794, -2072594794, System.currentTimeMillis().toInt()) as ValueAnimator
        }
    }
}
