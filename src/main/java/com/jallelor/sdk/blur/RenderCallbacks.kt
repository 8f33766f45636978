package com.jallelor.sdk.blur

import android.graphics.Rect
import android.util.Size
import com.jallelor.sdk.capture.CaptureSession
import com.jallelor.sdk.sensor.AssuranceOptions

/**
 * What the shaders (events.OperationRunner) and the screen hand the renderer: the layout and state
 * of the oval, and, for the Int members taking a program, the uniforms to write into that program.
 */
interface RenderCallbacks {
    fun layoutPreview(value1: Rect, value2: Size)
    fun updateScale(value1: Float, value2: Float)
    fun startSession(value1: Int, value2: Int, value3: CaptureSession, value4: Boolean)
    fun applyMatrix(value1: FloatArray, value2: FloatArray)
    fun setBrightness(value: Int)
    fun setFlashMode(value: Int)
    fun setAlpha(value: Float)
    fun setZoom(value: Float)
    fun setOrientation(value: Int)
    fun setQuality(value: Int)
    fun setOutcome(value: AssuranceOptions.Effect)
    fun setOpacity(value: Float)
    fun setFrameRate(value: Int)
    fun setMaxFaces(value: Int)
    fun start()
    fun stop()
    fun setTimestamp(value: Long)
    fun setCaptureMode(value: Int)
    fun setDelay(value: Int)
    fun setThreshold(value: Int)
    fun setPadding(value: Int)
    fun setSensitivity(value: Int)
    fun setLimit(value: Int)
    fun setFeedbackState(value: Int)
    fun setTracking(value: Boolean)
    fun setPreviewState(value: Int)
}
