package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.ViewGroup
import com.jallelor.sdk.utils.AnimatorFactory

/**
 * Overlay view whose frame and color animations are run by two nested controllers.
 */
class FaceOverlayView : ViewGroup {

    /**
     * Every member packs itself and its arguments into an array and casts the dispatch result. A
     * result of another type throws ClassCastException.
     */
    class FrameController(private val view: FaceOverlayView) {
        private var reversed = false
        private lateinit var animator: Animator

        private fun createZoomAnimator(scale: Float): ValueAnimator? =
            dispatch(arrayOf<Any?>(this, scale), -242110460, 242110474, System.identityHashCode(this)) as ValueAnimator?

        private fun createIntAnimator(from: Int, to: Int): ValueAnimator? =
            dispatch(arrayOf<Any?>(this, from, to), 693267493, -693267483, from) as ValueAnimator?

        private fun createPlusAnimator(): ValueAnimator? =
            dispatch(arrayOf<Any?>(this), 1273515746, -1273515733, System.identityHashCode(this)) as ValueAnimator?

        private fun createMoveAnimator(): ValueAnimator? =
            dispatch(arrayOf<Any?>(this), -697379668, 697379668, System.identityHashCode(this)) as ValueAnimator?

        private fun createAnimatorSet(): AnimatorSet? =
            dispatch(arrayOf<Any?>(this), -29122969, 29122973, System.identityHashCode(this)) as AnimatorSet?

        private fun createPulseAnimator(): Animator? =
            dispatch(arrayOf<Any?>(this), 255816629, -255816623, System.identityHashCode(this)) as Animator?

        private fun createIdleAnimator(): ValueAnimator? =
            dispatch(arrayOf<Any?>(this), -1445838874, 1445838889, System.identityHashCode(this)) as ValueAnimator?

        private fun reset() {
            dispatch(arrayOf<Any?>(this), -845472731, 845472738, System.identityHashCode(this))
        }

        private fun setHideAnimator() {
            dispatch(arrayOf<Any?>(this), 625819818, -625819807, System.identityHashCode(this))
        }

        fun setActive(active: Boolean) {
            dispatch(arrayOf<Any?>(this, active), 75677584, -75677575, System.identityHashCode(this))
        }

        fun start() {
            dispatch(arrayOf<Any?>(this), 1053326438, -1053326430, System.identityHashCode(this))
        }

        fun release() {
            dispatch(arrayOf<Any?>(this), -783340435, 783340451, System.identityHashCode(this))
        }

        companion object {
            // Counters that steer the branch checks in the dispatcher
            private var guardCounter = 1
            private var guardState = 0

            @JvmStatic
            fun getAnimator(controller: FrameController): Animator? =
                dispatch(arrayOf<Any?>(controller), 1522218881, -1522218864, System.currentTimeMillis().toInt()) as Animator?

            @JvmStatic
            fun animatorFor(controller: FrameController): ValueAnimator? =
                dispatch(arrayOf<Any?>(controller), 827830760, -827830748, System.currentTimeMillis().toInt()) as ValueAnimator?

            @JvmStatic
            fun applyAnimator(controller: FrameController, animator: ValueAnimator) {
                dispatch(arrayOf<Any?>(controller, animator), -1422385766, 1422385769, System.currentTimeMillis().toInt())
            }

            @JvmStatic
            fun scaleAnimatorFor(controller: FrameController, value: Float): ValueAnimator? =
                dispatch(arrayOf<Any?>(controller, value), -1987917358, 1987917363,
                    System.currentTimeMillis().toInt()) as ValueAnimator?

            @JvmStatic
            fun updateReversed(controller: FrameController) {
                dispatch(arrayOf<Any?>(controller), -285895759, 285895760, System.currentTimeMillis().toInt())
            }

            /**
             * The cast is to non-null Boolean, so a null result throws.
             */
            @JvmStatic
            fun isReversed(controller: FrameController): Boolean =
                dispatch(arrayOf<Any?>(controller), -2145410477, 2145410479, System.currentTimeMillis().toInt()) as Boolean

            // Picks the branch to run from the selector, offset and noise arguments
            @JvmStatic
            fun dispatch(args: Array<Any?>, selector: Int, offset: Int, noise: Int): Any? {
                val invOffset = offset.inv()
                val invNoise = noise.inv()
                val result: Any?
                when (selector * 989 + offset * -987 +
                        ((invOffset or invNoise or selector).inv() or (selector or offset or noise).inv()) * 988 +
                        (selector or invOffset) * -988 +
                        ((selector or invNoise or offset).inv() or
                                ((noise or invOffset).inv() or (selector.inv() or invOffset).inv())) * 988) {
                    1 -> {
                        val controller = args[0] as FrameController
                        val state = guardState
                        // The sum works out to state + 0x78, and next to sum - 1. With guardState
                        // 0, sum is 120 and next is 119.
                        val sum = (state xor 0x78) + ((state and 0x78) shl 1)
                        val next = (sum and 0.inv()) + (sum or -1)
                        // Kotlin's % keeps the sign of the dividend, so every guard value stays
                        // within -127..127.
                        guardCounter = next % 128
                        // Odd next sets reversed to true and even next sets it to false. With next
                        // = 119 the result is true.
                        if ((if (next % 2 == 0) 11 else 12) != 11) {
                            controller.reversed = true
                        } else {
                            controller.reversed = false
                        }
                        result = null
                    }
                    2 -> result = isReversedBody(args)
                    3 -> result = applyAnimatorBody(args)
                    4 -> result = createAnimatorSetBody(args)
                    5 -> result = scaleAnimatorForBody(args)
                    6 -> {
                        val controller = args[0] as FrameController
                        val view = controller.view
                        // The cast to ValueAnimator throws if the factory returns null. Each
                        // update redraws the overlay.
                        val animator: Animator = AnimatorFactory.dispatch(
                            arrayOf<Any?>({ view.invalidate() }),
                            479416060, -479416055, System.currentTimeMillis().toInt()
                        ) as ValueAnimator
                        // Invalidates once more at the end, so the frame after the last update is
                        // drawn as well.
                        animator.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                view.invalidate()
                            }
                        })
                        result = animator
                    }
                    7 -> result = resetBody(args)
                    8 -> result = startBody(args)
                    9 -> result = setActiveBody(args)
                    10 -> {
                        val controller = args[0] as FrameController
                        // Reading through Number accepts any boxed numeric type for the range
                        // ends.
                        val from = (args[1] as Number).toInt()
                        val to = (args[2] as Number).toInt()
                        val view = controller.view
                        // The animated value is ignored here; each update only schedules a redraw.
                        val onUpdate = { _: Int -> view.invalidate() }
                        result = AnimatorFactory.dispatch(arrayOf<Any?>(from, to, onUpdate),
                            1648485112, -1648485108, from) as ValueAnimator?
                        val counter = guardCounter
                        // Together these lines add 0x35. With guardCounter 1, next is 54 and
                        // guardState becomes 54.
                        val common = counter and 0x35
                        val diff = (counter or 0x35) and common.inv()
                        val carry = -(-(common shl 1))
                        val next = (diff and carry) + (diff or carry)
                        guardState = next % 128
                    }
                    11 -> result = setHideAnimatorBody(args)
                    12 -> result = animatorForBody(args)
                    13 -> result = createPlusAnimatorBody(args)
                    14 -> result = createZoomAnimatorBody(args)
                    15 -> result = createIdleAnimatorBody(args)
                    16 -> result = releaseBody(args)
                    17 -> {
                        val controller = args[0] as FrameController
                        val state = guardState
                        // This works out to state + 0x7a, and next to sum - 1. With guardState 0,
                        // guardCounter becomes 121.
                        val sum = ((state or 0x7a) shl 1) - (state xor 0x7a)
                        val next = sum.inv() + ((sum and 0.inv()) shl 1)
                        val counter = next % 128
                        guardCounter = counter
                        // animator is lateinit, so this branch throws
                        // UninitializedPropertyAccessException if nothing has assigned it yet.
                        result = controller.animator
                        val doubled = ((counter xor 0x45) or (counter and 0x45)) shl 1
                        val negated = -((counter.inv() and 0x45) or (counter and 0x45.inv()))
                        // The total equals counter + 0x45. With counter 121 it is 190, stored as
                        // 62.
                        val total = ((doubled or negated) shl 1) - (doubled xor negated)
                        guardState = total % 128
                    }
                    else -> result = createMoveAnimatorBody(args)
                }
                return result
            }
        }
    }

    /**
     * Holds at most one running AnimatorSet for the owner view at a time.
     */
    class AnimationController(private val owner: FaceOverlayView) {
        private var animatorSet: AnimatorSet? = null

        companion object {
            // Counters that steer the branch checks in the dispatcher
            private var guardCounter = 1
            private var guardState = 0

            // Picks the branch to run from the selector, offset and noise arguments
            @JvmStatic
            fun dispatch(args: Array<Any?>, selector: Int, offset: Int, noise: Int): Any? {
                val invSelector = selector.inv()
                val invOffset = offset.inv()
                val invNoise = noise.inv()
                val mixed = (noise or selector).inv()
                val fallback = 0
                val result: Any?
                when (selector * -519 + offset * 521 +
                        ((offset or noise).inv() or (invSelector or invOffset or invNoise).inv()) * 520 +
                        ((invOffset or invNoise).inv() or mixed) * -1040 +
                        ((selector or invOffset).inv() or (invSelector or invNoise).inv() or mixed) * 520) {
                    1 -> result = createActionAnimatorBody(args)
                    2 -> result = handleCase2(args)
                    3 -> result = handleCase3(args)
                    4 -> {
                        val controller = args[0] as AnimationController
                        // Both colors are cast to non-null Int, so a null from either call throws.
                        // ArgbEvaluator blends them over 200 ms.
                        val animator = ValueAnimator.ofObject(
                            ArgbEvaluator(),
                            FaceOverlayView.dispatch(arrayOf<Any?>(controller.owner), -228313788, 228313826,
                                System.currentTimeMillis().toInt()) as Int,
                            FaceOverlayView.dispatch(arrayOf<Any?>(controller.owner), 387121380, -387121356,
                                System.currentTimeMillis().toInt()) as Int
                        ).setDuration(200L)
                        val view = controller.owner
                        // Each frame hands the current blended color to the owning view.
                        animator.addUpdateListener { animation -> applyAnimatedColor(view, animation) }
                        val state = guardState
                        // This works out to state + 5. With guardState 0, guardCounter becomes 5.
                        val next = ((state or 6) shl 1) - (state xor 6) - 0 - 1
                        guardCounter = next % 128
                        result = animator
                    }
                    5 -> {
                        // Layout is controller, action, optional after callback, duration and
                        // start delay. Both numbers are read through Number.
                        val controller = args[0] as AnimationController
                        val action = args[1] as Function0<*>
                        val after = args[2] as Runnable?
                        val duration = (args[3] as Number).toInt()
                        val startDelay = (args[4] as Number).toInt()
                        val state = guardState
                        // This works out to state + 0x57. With guardState 0, guardCounter becomes
                        // 87.
                        val next = (state xor 0x58) + ((state and 0x58) shl 1) - 1
                        guardCounter = next % 128
                        val step: Int
                        // While a set is still held, the request is dropped: nothing is built or
                        // started, and after is never run for this call.
                        if (controller.animatorSet != null) {
                            val counter = guardCounter
                            val common = counter and 0x37
                            step = (((counter xor 0x37) or common) shl 1) -
                                    (-((counter or 0x37) and common.inv())).inv()
                        } else {
                            val set = dispatch(arrayOf<Any?>(controller, action, duration.toLong(),
                                startDelay.toLong()), -1447932361, 1447932367, System.identityHashCode(controller)) as AnimatorSet?
                            controller.animatorSet = set
                            // The end listener that clears animatorSet is attached only on this
                            // branch, when an after callback is given.
                            if ((if (after != null) 17 else 96) == 17) {
                                val counter = guardCounter
                                val common = counter and 0x55
                                val sum = common + ((counter xor 0x55) or common)
                                guardState = sum % 128
                                if (set != null) {
                                    set.addListener(object : AnimatorListenerAdapter() {
                                        // Clears animatorSet so a later request can build a new
                                        // set, then runs after. AnimatorSet also calls
                                        // onAnimationEnd after cancel(), so after runs on a
                                        // cancelled animation too.
                                        override fun onAnimationEnd(animation: Animator) {
                                            controller.animatorSet = null
                                            after?.run()
                                        }
                                    })
                                    val current = guardState
                                    val shared = current and 0x37
                                    val left = ((current xor 0x37) or shared) shl 1
                                    val right = -((current or 0x37) and shared.inv())
                                    val total = (left xor right) + ((right and left) shl 1)
                                    guardCounter = total % 128
                                }
                            }
                            // Reads the field again rather than using set, so start() is skipped
                            // whenever the built set was null.
                            val currentSet = controller.animatorSet
                            if ((if (currentSet != null) 1 else fallback) != 0) {
                                val counter = guardCounter
                                val flipped = counter xor 0x4f
                                val carry = (counter and 0x4f) shl 1
                                val sum = ((flipped or carry) shl 1) - (carry xor flipped)
                                guardState = sum % 128
                                currentSet?.start()
                                val after83 = guardCounter + 83
                                guardState = after83 % 128
                            }
                            val counter = guardCounter
                            step = (counter xor 0x36) + ((counter and 0x36) shl 1)
                        }
                        val last = step - 1
                        guardState = last % 128
                        result = null
                    }
                    6 -> {
                        // Duration and start delay arrive as Long here, because the caller widens
                        // its Int values before passing them.
                        val controller = args[0] as AnimationController
                        val action = args[1] as Function0<*>
                        val duration = (args[2] as Number).toLong()
                        val startDelay = (args[3] as Number).toLong()
                        val colorAnimator = dispatch(arrayOf<Any?>(controller), -989264765, 989264769,
                            System.identityHashCode(controller)) as ValueAnimator?
                        val actionAnimator = dispatch(arrayOf<Any?>(controller, action, duration),
                            1104817880, -1104817879, System.identityHashCode(controller)) as ValueAnimator?
                        val viewAnimator = FaceOverlayView.dispatch(arrayOf<Any?>(controller.owner, duration),
                            -946782093, 946782109, System.currentTimeMillis().toInt()) as ValueAnimator?
                        val set = AnimatorSet()
                        // startDelay delays the whole set, not only its first child.
                        set.startDelay = startDelay
                        // The color animator runs first. The action animator then starts at the
                        // same moment as the view animator.
                        set.play(colorAnimator).before(actionAnimator)
                        set.play(actionAnimator).with(viewAnimator)
                        val state = guardState
                        val next = ((state and 0x23.inv()) or (state.inv() and 0x23)) -
                                ((state and 0x23) shl 1).inv() - 1
                        guardCounter = next % 128
                        result = set
                    }
                    7 -> result = cancelAnimationBody(args)
                    else -> result = handleDefault(args)
                }
                return result
            }

            @JvmStatic
            fun cancelAnimation(controller: AnimationController) {
                // The current time is passed as the last argument on each call.
                dispatch(arrayOf<Any?>(controller), -1112298140, 1112298147, System.currentTimeMillis().toInt())
            }
        }
    }

    companion object {
        private var guardCounter = 1
        private var guardState = 0
    }
}
