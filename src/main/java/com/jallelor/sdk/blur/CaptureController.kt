package com.jallelor.sdk.blur

import android.graphics.Rect
import android.util.Size
import com.jallelor.sdk.capture.CaptureSession
import com.jallelor.sdk.sensor.AssuranceOptions

/**
 * Forwards each RenderCallbacks call to one of the components this controller owns. Only
 * transition is replaced after construction; the rest live as long as the controller.
 */
class CaptureController : RenderCallbacks {
    private val frameCounter =
        ColorUniforms()
    private var layoutHost =
        ThresholdShape()
    private var overlayPainter =
        CurveRenderer()
    private var blurFilter =
        BlurFilter()
    private var cameraPreview =
        RingShape()
    private var progressBar =
        OvalAnimator()
    private val gestureTracker =
        AlphaShape()
    /**
     * Only beginRender assigns this, so setQuality before startSession throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var transition: SizeHolder
    private val feedbackPanel =
        FeedbackPanel()
    private val animator =
        GuideView()
    private val displayState =
        MaskLayer()
    override fun layoutPreview(value1: Rect, value2: Size) {
        overlayPainter.fitToBounds(value1, value2)
        // Bounds are fitted before the animation starts, so it starts from the new layout.
        displayState.startAnimation()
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
        frameCounter.setColors(value1, value2)
    }
    override fun setBrightness(value: Int) {
        blurFilter.uploadParams(value)
    }
    override fun setFlashMode(value: Int) {
        displayState.setMaskColor(value)
    }
    override fun setAlpha(value: Float) {
        gestureTracker.setBlendAlpha(value)
    }
    override fun setZoom(value: Float) {
        blurFilter.setBlurFactor(value)
    }
    override fun setOrientation(value: Int) {
        // Resets first so a running progress bar restarts from the new value.
        progressBar.updateValue()
        progressBar.update(value)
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
        gestureTracker.setBlendMode(value)
    }
    override fun start() { startAnimator()
    }
    override fun stop() {
        stopAnimator()
    }
    override fun setTimestamp(value: Long) {
        updateElapsed(value)
    }
    override fun setCaptureMode(value: Int) {
        // The range comes from overlayPainter's current values and is set before the mode.
        displayState.setProgress(overlayPainter.currentStart(), overlayPainter.currentEnd())
        displayState.applyUniforms(value)
    }
    override fun setDelay(value: Int) {
        // Unlike setOrientation, this restarts the progress bar only when it is already active.
        if (progressBar.isAnimating()) {
            progressBar.updateValue()
            progressBar.update(value)
        }
    }
    override fun setThreshold(value: Int) {
        // The result is cast to Boolean, so a null or non-Boolean result throws. The value is
        // applied only when the cast yields true.
        if (blurFilter.isBlurMode()) {
            blurFilter.pushBlurFactorTo(value)
        }
    }
    override fun setPadding(value: Int) {
        frameCounter.apply(value)
    }
    override fun setSensitivity(value: Int) {
        animator.setIndex(value)
    }
    override fun setLimit(value: Int) {
        layoutHost.setCount(value)
    }
    override fun setFeedbackState(value: Int) {
        FeedbackPanel.dispatch(arrayOf<Any?>(feedbackPanel, value), 206910446, -206910446, value)
    }
    override fun setTracking(value: Boolean) { progressBar.setAnimating(value)
    }
    override fun setPreviewState(value: Int) {
        cameraPreview.setThickness(value)
    }
    private fun stopAnimator() {
        animator.onStop()
    }
    private fun setProgress(value: Float) {
        progressBar.setScale(value)
    }
    private fun drawOverlay(value: Int) {
        overlayPainter.setProgress(value)
    }
    private fun startAnimator() {
        animator.onStart()
    }
    private fun animateRange(x: Float, y: Float) {
        animator.setPosition(x, y)
    }
    private fun applyOutcome(value: AssuranceOptions.Effect) {
        blurFilter.setMode(value)
    }
    private fun beginRender(
        width: Int,
        height: Int,
        preview: CaptureSession,
        applyInset: Boolean
    ) {
        // Sizes are pushed into a new holder before it is assigned. Each session replaces the
        // previous holder, so values from earlier setQuality calls do not carry over.
        val holder = SizeHolder()
        holder.setSize(width, height)
        transition = holder
        FeedbackPanel.dispatch(arrayOf<Any?>(feedbackPanel, width, height), -526856517, 526856518, width)
        // Only when applyInset is true does overlayPainter get the session's end inset. The other
        // components get the size on every call.
        if (applyInset) {
            overlayPainter.setIndexedValue(height, preview.height)
        }
        cameraPreview.setSize(width, height)
        layoutHost.setDimensions(width, height)
        progressBar.setViewSize(width, height)
        blurFilter.setBlurOffsets(width, height)
        // displayState is the only component given both insets, and it gets them after every other
        // component is sized.
        displayState.setSizes(width, height, preview.width, preview.height)
    }
    private fun updateElapsed(value: Long) {
        animator.updateTime(value)
    }

    companion object {
        // Routes a call on args[0] by the sum of the two codes; the hash does not affect the route.
        @JvmStatic
        fun dispatch(args: Array<Any?>, code: Int, codeOffset: Int, hash: Int): Any? {
            // args[0] must be a CaptureController, or this throws ClassCastException.
            val controller = args[0] as CaptureController
            // Any sum outside 1..25 falls through to start(). Numeric arguments accept any Number
            // and are narrowed, so 2.9 passed to an Int route becomes 2.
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
                16 -> controller.setTracking(args[1] as Boolean)
                // This route needs five elements: the controller, two sizes, a CaptureSession and
                // a Boolean.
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
            // Every route returns null, so callers get no result from this dispatch.
            return null
        }
    }
}
