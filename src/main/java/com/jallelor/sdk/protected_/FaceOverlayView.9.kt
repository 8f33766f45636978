package com.jallelor.sdk.protected_

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator

class FaceOverlayView : ViewGroup {
    private var rollingIndex = 1
    private var stateSlot = 0

    constructor(context: android.content.Context) : super(context)

    class AnimationController(private val owner: FaceOverlayView) {
        private var animatorSet: AnimatorSet? = null

        private fun createAnimatorSet(onEnd: Function0<Unit>, delayMs: Long, durationMs: Long): AnimatorSet {
            return FaceOverlayView.dispatch(arrayOf(this, onEnd, delayMs, durationMs), -1447932361, 1447932367, System.identityHashCode(this)) as AnimatorSet
        }

        private fun createValueAnimator(): ValueAnimator {
            return FaceOverlayView.dispatch(arrayOf(this), -989264765, 989264769, System.identityHashCode(this)) as ValueAnimator
        }

        private fun createTimedAnimator(onEnd: Function0<Unit>, durationMs: Long): ValueAnimator {
            return FaceOverlayView.dispatch(arrayOf(this, onEnd, durationMs), 1104817880, -1104817879, System.identityHashCode(this)) as ValueAnimator
        }

        fun startAnimation(onStart: Function0<Unit>, onEnd: Runnable?, delayMs: Int, durationMs: Int) {
            FaceOverlayView.dispatch(arrayOf(this, onStart, onEnd, delayMs, durationMs), -258308732, 258308737, delayMs)
        }

        fun cancelAnimator() {
            FaceOverlayView.dispatch(arrayOf(this), 1865629036, -1865629033, System.identityHashCode(this))
        }

        private companion object {
            // Integrity counters: every body below advances them and aborts on an unexpected parity.
            private var guardCounter = 1
            private var stateIndex = 0

            @Suppress("UNCHECKED_CAST")
            private fun buildTimedAnimator(args: Array<Any?>): Any? {
                val controller = args[0] as AnimationController
                val onEnd = args[1] as Function0<Unit>
                val durationMs = (args[2] as Number).toLong()
                // The value runs from 1.0 to 2.0 over durationMs and speeds up towards the end, so
                // update callbacks see Float values in that range.
                val animator = ValueAnimator.ofFloat(1.0f, 2.0f).setDuration(durationMs)
                animator.interpolator = AccelerateInterpolator()
                // The listener gets both the end callback and the owning view, so onEnd can run
                // against that view.
                animator.addListener(OverlayAnimatorListener(onEnd, controller.owner))
                val face = controller.owner
                // Each frame is forwarded to onUpdateAnimation with the owning view captured here,
                // not taken from the animator.
                animator.addUpdateListener { updated -> onUpdateAnimation(face, updated) }
                // The counters live in the companion, so every AnimationController advances the
                // same pair. An even exit value throws instead of returning the animator.
                val exit = stateIndex + 31
                guardCounter = exit % 128
                if (exit % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return animator
            }

            private fun applyIntAnimatedValue(args: Array<Any?>): Any? {
                val face = args[0] as FaceOverlayView
                val animator = args[1] as ValueAnimator
                val entry = guardCounter + 31
                stateIndex = entry % 128
                val value = animator.animatedValue
                if (entry % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                val number: Int?
                if (value is Int) {
                    val start = guardCounter
                    stateIndex = (start + 87) % 128
                    number = value
                    stateIndex = (start + 53) % 128
                } else {
                    guardCounter = (stateIndex + 25) % 128
                    number = null
                }
                if (number != null) {
                    guardCounter = (stateIndex + 121) % 128
                    val intValue = number
                    // The int value is passed both in the argument array and as the final dispatch
                    // argument.
                    FaceOverlayView.dispatch(arrayOf(face, intValue), 1973488190, -1973488159, intValue)
                    stateIndex = (guardCounter + 67) % 128
                }
                val exit = guardCounter + 117
                stateIndex = exit % 128
                if (exit % 2 != 0) {
                    throw NullPointerException()
                }
                return null
            }

            private fun applyScaleAnimatedValue(args: Array<Any?>): Any? {
                val view = args[0] as FaceOverlayView
                val animator = args[1] as ValueAnimator
                guardCounter = (stateIndex + 71) % 128
                val value = animator.animatedValue
                val number: Float?
                if (value is Float) {
                    val start = guardCounter
                    stateIndex = (start + 85) % 128
                    number = value
                    stateIndex = (start + 117) % 128
                } else {
                    guardCounter = (stateIndex + 83) % 128
                    number = null
                }
                if (number != null) {
                    val step = stateIndex + 109
                    guardCounter = step % 128
                    val fraction = number
                    if (step % 2 != 0) {
                        val shape = FaceOverlayView.dispatch(arrayOf(view), 1535822710, -1535822701, System.currentTimeMillis().toInt()) as OverlayShape
                        // Offsets are (300 - f*300)/2 and (400 - f*400)/2. For fraction 1.0 both
                        // are 0; for 2.0 they are (-150, -200). The shape is scaled by the same
                        // fraction right after.
                        OverlayShape.dispatch(arrayOf(shape, (300.0f - fraction * 300.0f) / 2.0f, (400.0f - fraction * 400.0f) / 2.0f), -2061415868, 2061415870, System.identityHashCode(shape))
                        val scaledShape = FaceOverlayView.dispatch(arrayOf(view), 1535822710, -1535822701, System.currentTimeMillis().toInt()) as OverlayShape
                        OverlayShape.dispatch(arrayOf(scaledShape, fraction), 370989765, -370989765, System.identityHashCode(scaledShape))
                    } else {
                        val shape = FaceOverlayView.dispatch(arrayOf(view), 1535822710, -1535822701, System.currentTimeMillis().toInt()) as OverlayShape
                        OverlayShape.dispatch(arrayOf(shape, fraction * 300.0f + 300.0f + 2.0f, (400.0f - fraction) * 400.0f % 1.0f), -2061415868, 2061415870, System.identityHashCode(shape))
                        val scaledShape = FaceOverlayView.dispatch(arrayOf(view), 1535822710, -1535822701, System.currentTimeMillis().toInt()) as OverlayShape
                        OverlayShape.dispatch(arrayOf(scaledShape, fraction), 370989765, -370989765, System.identityHashCode(scaledShape))
                    }
                    // Redraw is requested only after both shape calls, and only when the animated
                    // value was a Float.
                    view.invalidate()
                }
                val exit = stateIndex + 43
                guardCounter = exit % 128
                if (exit % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return null
            }

            private fun cancelAnimatorSet(args: Array<Any?>): Any? {
                val controller = args[0] as AnimationController
                val start = stateIndex
                val entry = start + 87
                guardCounter = entry % 128
                // The set is read before any cancel. A null set means there is nothing to cancel.
                // This method never clears the field; clearAnimatorSet does that.
                val set = controller.animatorSet
                if (entry % 2 == 0) {
                    throw NullPointerException()
                }
                if (set != null) {
                    val step = start + 27
                    guardCounter = step % 128
                    set.cancel()
                    if (step % 2 == 0) {
                        throw NullPointerException()
                    }
                }
                val exit = stateIndex + 33
                guardCounter = exit % 128
                if (exit % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return null
            }

            private fun clearAnimatorSet(args: Array<Any?>): Any? {
                val controller = args[0] as AnimationController
                val entry = guardCounter + 101
                var slot = entry % 128
                stateIndex = slot
                // Dropping the reference makes a later cancelAnimatorSet a no-op for this
                // controller.
                controller.animatorSet = null
                if (entry % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                slot += 26
                guardCounter = (slot - 1) % 128
                return null
            }

            private fun onTickAnimation(face: FaceOverlayView, animator: ValueAnimator) {
                FaceOverlayView.dispatch(arrayOf(face, animator), -804620963, 804620965, System.currentTimeMillis().toInt())
            }

            private fun onUpdateAnimation(face: FaceOverlayView, animator: ValueAnimator) {
                FaceOverlayView.dispatch(arrayOf(face, animator), -91104436, 91104436, System.currentTimeMillis().toInt())
            }
        }
    }

    private fun callSuperOnDraw(canvas: Canvas) {
        // The super call reaches ViewGroup's onDraw directly, with no virtual dispatch to any
        // override.
        super.onDraw(canvas)
    }
}
