package com.jallelor.sdk.blur

import android.graphics.Rect
import android.util.Size

/**
 * Where the camera preview lies in the view, from top to bottom as fractions of the view's height
 * (the bottom less the screen's inset), uploaded as the "previewStart" and "previewEnd" uniforms.
 */
class CurveRenderer : UniformWriter() {

    private var viewHeight = 0
    private var inset = 0
    private var start = 0f
    private var end = 1f

    /** The view's height and the inset at its bottom. */
    fun setIndexedValue(height: Int, inset: Int) {
        viewHeight = height
        this.inset = inset
    }

    /** The preview's bounds in the view; the size is the preview's. */
    fun fitToBounds(bounds: Rect, size: Size) {
        val height = if (viewHeight > 0) viewHeight else size.height
        if (height <= 0) return
        start = bounds.top.toFloat() / height
        end = (bounds.bottom - inset).toFloat() / height
    }

    fun currentStart(): Float = start

    fun currentEnd(): Float = end

    fun setProgress(program: Int) {
        setUniform1f(getUniformLocation(program, "previewStart"), start)
        setUniform1f(getUniformLocation(program, "previewEnd"), end)
    }
}
