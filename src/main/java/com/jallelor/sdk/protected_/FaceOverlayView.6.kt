package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.view.ViewGroup
import com.jallelor.sdk.utils.AnimatorFactory

/**
 * A ViewGroup holding the screen rect, a flag set from setPortraitMode, and the paint whose colour
 * setSurroundColor sets.
 */
class FaceOverlayView(context: Context) : ViewGroup(context) {
    private var screenRect: Rect? = null
    private var attached = false
    private val dimPaint = Paint()

    fun setPortraitMode(portrait: Boolean) {
        val i = rollingIndex
        val i1 = i and 3
        // This works out to rollingIndex + 3, because (i and 3) + (i or 3) == i + 3. Starting from
        // 1, stateIndex becomes 4.
        val i2 = i1 - (-(-((i xor 3) or i1))).inv() - 1
        // Kotlin's % keeps the sign of the dividend, so the counters stay between -127 and 127 and
        // go negative only if the sum wraps past Int.MAX_VALUE.
        stateIndex = i2 % 128
        val i3 = i2 % 2
        this.attached = portrait
        val i4 = i xor 0x5d
        val i5 = (((i and 0x5d) or i4) shl 1) - (-i4).inv() - 1
        stateIndex = i5 % 128
        if (i5 % 2 != 0) {
            val i6 = 40 / 0
        }
    }

    @JvmName("setScreenRect")
    fun setScreenRect(screenRect: Rect?) {
        val i = rollingIndex
        // This works out to rollingIndex + 121, so 1 gives 122.
        val i1 = i + 123 - 1 + 0 - 1
        stateIndex = i1 % 128
        val i2 = i1 % 2
        this.screenRect = screenRect
        val i3 = i + 37 - 1
        val i4 = ((i3 or -1) shl 1) - i3.inv()
        stateIndex = i4 % 128
        if (i4 % 2 != 0) {
            throw NullPointerException()
        }
    }

    fun setSurroundColor(color: Int) {
        val i = stateIndex
        // This works out to stateIndex + 0x7d, because 2*(i or m) - (i xor m) == i + m. From 0 it
        // gives 125.
        val i1 = (((i xor 0x7d) or (i and 0x7d)) shl 1) - ((i.inv() and 0x7d) or (i and 0x7d.inv()))
        rollingIndex = i1 % 128
        if (i1 % 2 == 0) {
            this.dimPaint.color = color
            // invalidate() makes the next draw use the new colour. Without it the old dim colour
            // stays until something else redraws the view.
            invalidate()
            val i6 = 68 / 0
        } else {
            this.dimPaint.color = color
            invalidate()
        }
        val i2 = rollingIndex
        val i3 = (i2 and 0x15.inv()) or (i2.inv() and 0x15)
        val i4 = -(-((i2 and 0x15) shl 1))
        val i5 = (i3 xor i4) + ((i4 and i3) shl 1)
        stateIndex = i5 % 128
        val i6 = i5 % 2
    }

    inner class AnimationController2 {
        private var isRunning = false
        private val animatorSet: AnimatorSet
        private val animator: Animator
        private var hideAnimator: ValueAnimator? = null
        private var owner: FaceOverlayView
        private var pendingCancel = false
        private lateinit var colorAnimator: ValueAnimator

        /**
         * Both fields are vals built once here, so every start of this controller reuses the same
         * animatorSet and animator.
         */
        init {
            owner = this@FaceOverlayView
            animatorSet = dispatch(arrayOf<Any?>(this), -29122969, 29122973, System.identityHashCode(this)) as AnimatorSet
            animator = dispatch(arrayOf<Any?>(this), 255816629, -255816623, System.identityHashCode(this)) as Animator
        }

        // The functions below are reached through the dispatcher; os[0] is the controller.
        private fun createAnimatorSet(os: Array<Any?>): Any? {
            val controller = os[0] as AnimationController2
            val firstAnimator = dispatch(arrayOf<Any?>(controller), 1273515746, -1273515733,
                    System.identityHashCode(controller)) as ValueAnimator
            val secondAnimator = dispatch(arrayOf<Any?>(controller), -697379668, 697379668,
                    System.identityHashCode(controller)) as ValueAnimator
            val animatorSet = AnimatorSet()
            // The two value animators start together, and EndListener gets this controller.
            animatorSet.play(firstAnimator).with(secondAnimator)
            animatorSet.addListener(EndListener(controller))
            dispatch(arrayOf<Any?>(controller.owner, true), -2112489107, 2112489144, System.currentTimeMillis().toInt())
            val i = guardCounter + 20 - 1
            controllerStateIndex = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return animatorSet
        }

        private fun setHideAnimator(os: Array<Any?>): Any? {
            val controller = os[0] as AnimationController2
            val valueAnimator = os[1] as ValueAnimator
            val i = guardCounter
            val i1 = (i and 0x2b.inv()) or (i.inv() and 0x2b)
            val i2 = (i and 0x2b) shl 1
            val i3 = ((i1 or i2) shl 1) - (i2 xor i1)
            controllerStateIndex = i3 % 128
            val i4 = if (i3 % 2 != 0) 1 else 0
            controller.hideAnimator = valueAnimator
            if (i4 != 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun createFadeAnimator(os: Array<Any?>): Any? {
            val controller = os[0] as AnimationController2
            val listener = EventListener(controller.owner)
            val valueAnimator = AnimatorFactory.dispatch(arrayOf<Any?>(0.0f, 255.0f, 2000L, 2, 2, listener),
                    685476056, -685476049, 2) as ValueAnimator
            val i = guardCounter
            val i1 = i and 0x2f
            val i2 = i1 + ((i xor 0x2f) or i1)
            controllerStateIndex = i2 % 128
            if (i2 % 2 != 0) {
                throw NullPointerException()
            }
            return valueAnimator
        }

        private fun isRunning(os: Array<Any?>): Any? {
            val controller = os[0] as AnimationController2
            val i = guardCounter
            val i1 = (i xor 0x2e) + ((i and 0x2e) shl 1)
            val i2 = i1.inv() + ((i1 and 0.inv()) shl 1)
            controllerStateIndex = i2 % 128
            val i3 = if (i2 % 2 != 0) 89 else 87
            val running = controller.isRunning
            if (i3 == 89) {
                throw NullPointerException()
            }
            val i4 = ((i or 0x23) shl 1) - (i xor 0x23)
            controllerStateIndex = i4 % 128
            if (i4 % 2 != 0) {
                val i5 = 77 / 0
                return running
            }
            return running
        }

        private fun createPulseAnimator(os: Array<Any?>): Any? {
            val controller = os[0] as AnimationController2
            // Any Number is accepted and converted to Float, so Int or Double callers work. A
            // non-Number throws ClassCastException.
            val floatValue = (os[1] as Number).toFloat()
            val i = guardCounter
            val i1 = ((i xor 0x1f) or (i and 0x1f)) shl 1
            val i2 = -((i.inv() and 0x1f) or (i and 0x1f.inv()))
            val i3 = ((i1 or i2) shl 1) - (i2 xor i1)
            controllerStateIndex = i3 % 128
            val i4 = i3 % 2
            val valueAnimator = dispatch(arrayOf<Any?>(controller, floatValue), -242110460, 242110474,
                    System.identityHashCode(controller)) as ValueAnimator
            val i5 = guardCounter
            val i6 = i5 xor 0x2f
            val i7 = -(-((i5 and 0x2f) shl 1))
            val i8 = ((i6 or i7) shl 1) - (i7 xor i6)
            controllerStateIndex = i8 % 128
            if (i8 % 2 != 0) {
                val i9 = 70 / 0
            }
            return valueAnimator
        }

        private fun startAnimation(os: Array<Any?>): Any? {
            val controller = os[0] as AnimationController2
            // colorAnimator is reassigned on every start. Before the first startAnimation it is
            // still lateinit, and reading it would throw UninitializedPropertyAccessException.
            controller.colorAnimator = dispatch(arrayOf<Any?>(controller), -1445838874, 1445838889,
                    System.identityHashCode(controller)) as ValueAnimator
            val animatorSet = AnimatorSet()
            // While already running, only the colour animator is played. Otherwise animator and
            // colorAnimator run in parallel.
            if (controller.isRunning) {
                val valueAnimator = controller.colorAnimator
                val i1 = guardCounter
                val i2 = i1 and 0x45
                val i3 = (i1 or 0x45) and i2.inv()
                val i4 = i2 shl 1
                val i5 = (i3 xor i4) + ((i3 and i4) shl 1)
                controllerStateIndex = i5 % 128
                val i6 = i5 % 2
                animatorSet.play(valueAnimator)
                System.identityHashCode(controller)
                System.identityHashCode(controller)
            } else {
                val i1 = guardCounter
                val i2 = i1 and 0x45
                val i3 = (i1 xor 0x45) or i2
                val i4 = (i2 and i3) + (i3 or i2)
                controllerStateIndex = i4 % 128
                val i5 = i4 % 2
                // play(...).with(...) groups both animators so that they start at the same time.
                val builder: AnimatorSet.Builder = animatorSet.play(controller.animator)
                val valueAnimator = controller.colorAnimator
                val i6 = guardCounter
                val i7 = i6 and 0x37
                val i8 = (((i6 xor 0x37) or i7) shl 1) - ((i6 or 0x37) and i7.inv())
                controllerStateIndex = i8 % 128
                val i9 = i8 % 2
                builder.with(valueAnimator)
                val i10 = guardCounter
                val i11 = (i10 and 0x2a) + (i10 or 0x2a) - 1
                controllerStateIndex = i11 % 128
                val i12 = i11 % 2
            }
            animatorSet.start()
            // pendingCancel is set only after start(), so it is never true for a set that was not
            // started.
            controller.pendingCancel = true
            val i1 = controllerStateIndex
            val i2 = i1 and 0x4b
            val i3 = -(-((i1 xor 0x4b) or i2))
            val i4 = (i2 and i3) + (i3 or i2)
            // Only this step writes guardCounter from controllerStateIndex. The other functions
            // read guardCounter and write controllerStateIndex.
            guardCounter = i4 % 128
            val i5 = i4 % 2
            return null
        }
    }

    companion object {
        // Counters advanced by the obfuscated control flow.
        private var rollingIndex = 1
        private var stateIndex: Int = 0
        private var guardCounter = 1
        private var controllerStateIndex: Int = 0
    }
}
