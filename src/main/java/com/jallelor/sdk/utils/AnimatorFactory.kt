package com.jallelor.sdk.utils

import android.animation.PointFEvaluator
import android.animation.ValueAnimator
import android.graphics.PointF

/**
 * The value animators of the face overlay (protected_): float, int and point animators whose
 * updates go to the callback the caller hands in. dispatch picks the kind by the sum of its keys.
 */
object AnimatorFactory {

    @JvmStatic
    fun createAnimator(from: Float, to: Float, duration: Long, onUpdate: (ValueAnimator) -> Unit): ValueAnimator =
        ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            addUpdateListener { onUpdate(it) }
        }

    @JvmStatic
    fun createFloatAnimator(from: Float, to: Float, duration: Long, onUpdate: (Float) -> Unit): ValueAnimator =
        createAnimator(from, to, duration) { onUpdate(it.animatedValue as Float) }

    /**
     * 0: (from, to, duration, (Float) -> Unit); 7: the same with a repeat count and mode; 2: the
     * offset of the overlay's start and end ovals, from 6 units apart to none, to a (PointF) -> Unit;
     * 4: (from, to, (Int) -> Unit); 5: a redraw callback, () -> Unit, for one second.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any? = when (key + check) {
        7 -> createFloatAnimator((args[0] as Number).toFloat(), (args[1] as Number).toFloat(),
            (args[2] as Number).toLong(), args[5] as (Float) -> Unit).apply {
            repeatCount = (args[3] as Number).toInt()
            repeatMode = (args[4] as Number).toInt()
        }
        2 -> ValueAnimator.ofObject(PointFEvaluator(), PointF(0f, -6f), PointF(0f, 0f)).apply {
            duration = POINT_DURATION
            val onUpdate = args[0] as (PointF) -> Unit
            addUpdateListener { onUpdate(it.animatedValue as PointF) }
        }
        4 -> ValueAnimator.ofInt((args[0] as Number).toInt(), (args[1] as Number).toInt()).apply {
            duration = INT_DURATION
            val onUpdate = args[2] as (Int) -> Unit
            addUpdateListener { onUpdate(it.animatedValue as Int) }
        }
        5 -> ValueAnimator.ofFloat(0f, 1f).apply {
            duration = REDRAW_DURATION
            val onUpdate = args[0] as () -> Unit
            addUpdateListener { onUpdate() }
        }
        else -> createFloatAnimator((args[0] as Number).toFloat(), (args[1] as Number).toFloat(),
            (args[2] as Number).toLong(), args[3] as (Float) -> Unit)
    }

    private const val POINT_DURATION = 400L
    private const val INT_DURATION = 200L
    private const val REDRAW_DURATION = 1000L
}
