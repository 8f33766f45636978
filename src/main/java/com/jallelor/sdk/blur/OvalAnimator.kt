/*
 * Lays out an oval centred in a view and passes its size, offset and scale to a shader program as
 * uniforms. The oval's width is always 0.75 of its height. Its scale is the set scale plus an
 * animation value that grows with time since animating began, capped at 0.5. setViewSize must run
 * before the layout means anything. Each frame, updateValue refreshes the time and layout, then
 * update(program) writes the uniforms.
 */
package com.jallelor.sdk.blur

import android.util.Size
import kotlin.math.min

internal class OvalAnimator : UniformWriter() {

    private var viewWidth = 0
    private var viewHeight = 0
    private var scaleFactor = 0.9f

    private var value = 0f  // animation value
    private var elapsedSeconds = 0f  // elapsed time in seconds
    private var lastUpdateTime = 0L
    @JvmField
    var animating = false
    @JvmField
    var startTime = 1L  // time when the animation started

    private var centerOffset = floatArrayOf(0.0f, 0.0f)  // posX, posY
    private var size = floatArrayOf(0.0f, 0.0f)  // sizeX, sizeY
    private var relativeWidth = 0f

    fun isAnimating(): Boolean = animating

    fun setViewSize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        // A new size lays the oval out again, even at an unchanged scale.
        relativeWidth = Float.NaN
        recalculateLayout()
    }

    private fun recalculateLayout() {
        // Oval position and size
        val fixedScaleFactor = scaleFactor
        val currentScale = fixedScaleFactor + value

        // Unchanged scale skips the layout.
        if (currentScale == relativeWidth) return
        relativeWidth = currentScale
        val viewSize = Size(viewWidth, viewHeight)

        // Example: a 1080x1920 view at scale 0.9 gives a 972x1296 oval and offsets of 0.05 and
        // 0.1625, each a fraction of its view dimension.
        if (viewSize.width.toFloat() / viewSize.height <= 1.0) {
            // horizontally limited
            size[0] = viewSize.width * relativeWidth
            size[1] = size[0] / 0.75f
        } else {
            // vertically limited
            size[1] = viewSize.height * relativeWidth
            size[0] = 0.75f * size[1]
        }

        val offsetX = (viewSize.width / 2f - size[0] / 2f) / viewSize.width
        val offsetY = (viewSize.height / 2f - size[1] / 2f) / viewSize.height
        centerOffset[0] = offsetX
        centerOffset[1] = offsetY
    }

    fun update(program: Int) {
        // ANIMATION
        setUniform2f(getUniformLocation(program, "hovalSize"), size[0], size[1])
        setUniform2f(getUniformLocation(program, "hovalOffset"), centerOffset[0], centerOffset[1])
        setUniform1f(getUniformLocation(program, "hovalRelativeWidth"), relativeWidth)
        setUniform1f(getUniformLocation(program, "animationDuration"), ANIMATION_DURATION_SECONDS)
    }

    fun setAnimating(animating: Boolean) {
        // Only a switch from off to on restarts the clock; repeated true calls keep the first
        // start time.
        if (!this.animating) {
            if (animating) {
                startTime = System.currentTimeMillis()
                lastUpdateTime = 0L
                elapsedSeconds = 0f
            }
        }
        this.animating = animating
    }

    private fun updateElapsed() {
        if (animating) {
            val currentTime = System.currentTimeMillis()
            val sinceStart = (currentTime - startTime) / 1000f
            if (lastUpdateTime == 0L) {
                lastUpdateTime = currentTime
            }
            // This equals (currentTime - lastUpdateTime) / 1000, and lastUpdateTime is set only on
            // the first call after the start.
            elapsedSeconds = sinceStart - (lastUpdateTime - startTime) / 1000f
        }
    }

    /**
     * Takes effect at the next recalculateLayout, which reads scaleFactor.
     */
    fun setScale(scale: Float) {
        this.scaleFactor = scale
    }

    private fun getElapsedClamped(): Float {
        // Caps growth at 0.5, so with scale 0.9 the oval's scale stops at 1.4.
        return min(elapsedSeconds, 0.5f)
    }

    fun updateValue() {
        updateElapsed()
        val currentValue = value
        value = getElapsedClamped()
        // Layout is redone only when the value moved; once elapsed time passes 0.5 s it stops
        // changing.
        if (value == currentValue) return
        recalculateLayout()
    }

    companion object {
        private const val ANIMATION_DURATION_SECONDS = 0.6f
    }
}
