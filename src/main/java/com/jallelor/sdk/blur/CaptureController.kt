/*
 * Receives render callbacks and forwards each one, usually unchanged, to one of several overlay
 * components held in fields. startSession is the one callback that fans a size out to many
 * components. It also creates the SizeHolder that setQuality writes into, so setQuality must
 * follow at least one startSession. Two callbacks are gated on component state: setDelay acts only
 * while the oval animator is animating, and setThreshold only in the blur filter's blur mode. The
 * companion dispatch reaches every callback through one numeric route.
 */
package com.jallelor.sdk.blur

import android.graphics.Rect
import android.util.Size
import com.jallelor.sdk.capture.CaptureSession
import com.jallelor.sdk.sensor.AssuranceOptions

class CaptureController : RenderCallbacks {
    private val colorUniforms =
        ColorUniforms()
    private var thresholdShape =
        ThresholdShape()
    private var curveRenderer =
        CurveRenderer()
    private var blurFilter =
        BlurFilter()
    private var ringShape =
        RingShape()
    private var ovalAnimator =
        OvalAnimator()
    private val alphaShape =
        AlphaShape()
    /**
     * Assigned only in beginRender, with a new holder per session. A setQuality call before any
     * startSession reads it uninitialised and throws UninitializedPropertyAccessException.
     */
    private lateinit var transition: SizeHolder
    private val feedbackPanel =
        FeedbackPanel()
    private val guideView =
        GuideView()
    private val maskLayer =
        MaskLayer()
    /**
     * The curve renderer is fitted to the new bounds before the mask layer starts its animation.
     */
    override fun layoutPreview(value1: Rect, value2: Size) {
        curveRenderer.fitToBounds(value1, value2)
        maskLayer.startAnimation()
    }
    override fun updateScale(
        value1: Float,
        value2: Float
    ) {
        animateRange(value1, value2)
    }
    override fun startSession(
        value1: Int,
        value2: Int,
        value3: CaptureSession,
        value4: Boolean
    ) {
        beginRender(value1, value2, value3, value4)
    }
    override fun applyMatrix(
        value1: FloatArray,
        value2: FloatArray
    ) {
        colorUniforms.setColors(value1, value2)
    }
    override fun setBrightness(value: Int) {
        blurFilter.uploadParams(value)
    }
    override fun setFlashMode(value: Int) {
        maskLayer.setMaskColor(value)
    }
    override fun setAlpha(value: Float) {
        alphaShape.setBlendAlpha(value)
    }
    override fun setZoom(value: Float) {
        blurFilter.setBlurFactor(value)
    }
    override fun setOrientation(value: Int) {
        // Runs updateValue then update on every orientation change, with no gate. setDelay runs
        // the same pair, but only while the animator is animating.
        ovalAnimator.updateValue()
        ovalAnimator.update(value)
    }
    override fun setQuality(value: Int) {
        transition.setResolution(value)
    }
    override fun setOutcome(value: AssuranceOptions.Effect) {
        applyOutcome(value)
    }
    override fun setOpacity(value: Float) {
        setProgress(value)
    }
    override fun setFrameRate(value: Int) {
        drawOverlay(value)
    }
    override fun setMaxFaces(value: Int) {
        alphaShape.setBlendMode(value)
    }
    /**
     * The companion dispatch also lands here for any route it does not recognise.
     */
    override fun start() { startAnimator()
    }
    override fun stop() {
        stopAnimator()
    }
    override fun setTimestamp(value: Long) {
        updateElapsed(value)
    }
    override fun setCaptureMode(value: Int) {
        // The range comes from curveRenderer's current values and is set before the mode.
        maskLayer.setProgress(curveRenderer.currentStart(), curveRenderer.currentEnd())
        maskLayer.applyUniforms(value)
    }
    override fun setDelay(value: Int) {
        // Delays that arrive while the animator is idle are dropped, not kept for later.
        // setTracking is the only callback here that calls setAnimating.
        if (ovalAnimator.isAnimating()) {
            ovalAnimator.updateValue()
            ovalAnimator.update(value)
        }
    }
    override fun setThreshold(value: Int) {
        // Thresholds that arrive outside blur mode are ignored. setOutcome is the callback that
        // sets the blur filter's mode.
        if (blurFilter.isBlurMode()) {
            blurFilter.pushBlurFactorTo(value)
        }
    }
    override fun setPadding(value: Int) {
        colorUniforms.apply(value)
    }
    override fun setSensitivity(value: Int) {
        guideView.setIndex(value)
    }
    override fun setLimit(value: Int) {
        thresholdShape.setCount(value)
    }
    override fun setFeedbackState(value: Int) {
        // Hands the panel and the value to FeedbackPanel's own dispatch with two codes that sum to
        // 0. The value is also passed as the hash argument.
        FeedbackPanel.dispatch(arrayOf<Any?>(feedbackPanel, value), 206910446, -206910446, value)
    }
    override fun setTracking(value: Boolean) { ovalAnimator.setAnimating(value)
    }
    override fun setPreviewState(value: Int) {
        ringShape.setThickness(value)
    }
    private fun stopAnimator() {
        guideView.onStop()
    }
    private fun setProgress(value: Float) {
        ovalAnimator.setScale(value)
    }
    private fun drawOverlay(value: Int) {
        curveRenderer.setProgress(value)
    }
    private fun startAnimator() {
        guideView.onStart()
    }
    private fun animateRange(x: Float, y: Float) {
        guideView.setPosition(x, y)
    }
    private fun applyOutcome(value: AssuranceOptions.Effect) {
        blurFilter.setMode(value)
    }
    /**
     * Width and height reach every component, while the session's own dimensions reach only
     * curveRenderer (its height, and only when applyInset is true) and maskLayer.
     */
    private fun beginRender(
        width: Int,
        height: Int,
        preview: CaptureSession,
        applyInset: Boolean
    ) {
        // A new holder replaces the previous one on each session, so later setQuality calls go
        // only to the holder of the latest startSession.
        val holder = SizeHolder()
        holder.setSize(width, height)
        transition = holder
        // Runs after transition is reassigned. These codes sum to 1, whereas the codes in
        // setFeedbackState sum to 0.
        FeedbackPanel.dispatch(arrayOf<Any?>(feedbackPanel, width, height), -526856517, 526856518, width)
        // Only when applyInset is true does curveRenderer get the session's end inset. The other
        // components get the size on every call.
        if (applyInset) {
            curveRenderer.setIndexedValue(height, preview.height)
        }
        ringShape.setSize(width, height)
        thresholdShape.setDimensions(width, height)
        ovalAnimator.setViewSize(width, height)
        blurFilter.setBlurOffsets(width, height)
        // maskLayer is the only component given both insets, and it gets them after every other
        // component is sized.
        maskLayer.setSizes(width, height, preview.width, preview.height)
    }
    private fun updateElapsed(value: Long) {
        guideView.updateTime(value)
    }

    companion object {
        // Routes a call on args[0] by the sum of the two codes; the hash does not affect the route.
        @JvmStatic
        fun dispatch(args: Array<Any?>, code: Int, codeOffset: Int, hash: Int): Any? {
            // args[0] must be a CaptureController; any other value throws ClassCastException
            // before routing.
            val controller = args[0] as CaptureController
            // For example, code 7 with codeOffset 5 gives 12 and calls setCaptureMode(args[1]).
            // Numeric arguments are cast to Number and then converted, so an Int, Long or Double
            // is accepted, while a mismatched type throws ClassCastException. Any sum outside 1 to
            // 25, including 0 or one that wraps past Int.MAX_VALUE, falls to start() and reads no
            // further arguments.
            when (code + codeOffset) {
                1 -> controller.setPadding((args[1] as Number).toInt())
                2 -> controller.setMaxFaces((args[1] as Number).toInt())
                3 -> controller.layoutPreview(args[1] as Rect, args[2] as Size)
                4 -> controller.stop()
                5 -> controller.setOpacity((args[1] as Number).toFloat())
                6 -> controller.applyMatrix(args[1] as FloatArray, args[2] as FloatArray)
                7 -> controller.setFrameRate((args[1] as Number).toInt())
                8 -> controller.setDelay((args[1] as Number).toInt())
                9 -> controller.setOrientation((args[1] as Number).toInt())
                10 -> controller.updateScale((args[1] as Number).toFloat(), (args[2] as Number).toFloat())
                11 -> controller.setFlashMode((args[1] as Number).toInt())
                12 -> controller.setCaptureMode((args[1] as Number).toInt())
                13 -> controller.setSensitivity((args[1] as Number).toInt())
                14 -> controller.setFeedbackState((args[1] as Number).toInt())
                15 -> controller.setQuality((args[1] as Number).toInt())
                // Cast straight to Boolean, so a null or non-Boolean args[1] throws instead of
                // defaulting.
                16 -> controller.setTracking(args[1] as Boolean)
                17 -> controller.startSession(
                    (args[1] as Number).toInt(),
                    (args[2] as Number).toInt(),
                    args[3] as CaptureSession,
                    args[4] as Boolean
                )
                18 -> controller.setPreviewState((args[1] as Number).toInt())
                19 -> controller.setZoom((args[1] as Number).toFloat())
                20 -> controller.setOutcome(args[1] as AssuranceOptions.Effect)
                21 -> controller.setThreshold((args[1] as Number).toInt())
                22 -> controller.setTimestamp((args[1] as Number).toLong())
                23 -> controller.setLimit((args[1] as Number).toInt())
                24 -> controller.setAlpha((args[1] as Number).toFloat())
                25 -> controller.setBrightness((args[1] as Number).toInt())
                else -> controller.start()
            }
            // Always returns null, because every routed callback returns Unit.
            return null
        }
    }
}
