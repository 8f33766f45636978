package com.jallelor.sdk.protected_

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import com.jallelor.sdk.utils.AnimatorFactory
import kotlin.jvm.functions.Function0

class FaceOverlayView : ViewGroup {

    private var animating = false
    private var active = false
    private var _sdk: AnimationController? = null

    private var mainState = OvalPathBuilder()
    /**
     * The start and end ovals sit 6 units above and below the main oval, symmetric about it.
     */
    private var startState = OvalPathBuilder().apply {
        setOffset(0f, -6f)
    }
    private var endState = OvalPathBuilder().apply {
        setOffset(0f, 6f)
    }

    private var outlinePath = Path()
    /**
     * The clip starts as the main oval's default path, built before any layout or resize.
     */
    private var clipPath: Path = mainState.createOvalPath()

    private val rect = Rect(0, 0, 300, 400)
    private var activeIndex = -1
    private var greenColor = Color.parseColor("#01AC41")
    private val blueColor = Color.parseColor("#1703fc")
    private val errorColor = Color.parseColor("#9c0e0e")

    private val fillPaint = Paint()
    private val arcPaint = Paint()
    private val dotPaint2 = Paint()
    private val borderPaint = Paint()
    private val arcPaint2 = Paint()
    private val dotPaint = Paint()
    private val borderPaint2 = Paint()

    private var baseAngles = FloatArray(3)
    private var alphas = FloatArray(3)
    private var alpha = 0.30f

    private var attached = true

    // Semi-transparent dim drawn behind the existing content
    private val dimPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#4D000000")
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
    }

    /**
     * This block runs after the property initializers above, so initialize() sees the paints and
     * paths already built. Moving it above them would let it read uninitialized fields.
     */
    init {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    fun animateProgress(progress: Float, duration: Long) {
        _onProgress(this, progress, duration)
    }

    fun runAnimation(taskRunner: Function0<Unit>, localVideoCapturer: Runnable?, event: Int, last: Int) {
        // Only the first call creates and starts the controller
        if (_sdk == null) {
            val controller = AnimationController()
            _sdk = controller
            controller.start(taskRunner, localVideoCapturer, event, last)
        }
    }

    private fun createProgressAnimator(from: Float, to: Float, duration: Long): ValueAnimator =
        AnimatorFactory.createAnimator(from, to, duration) { invalidate() }

    private fun getStatusBarHeight(): Int {
        // getIdentifier returns 0 when the platform has no such dimen, so the height then falls
        // back to 0.
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier)
        }
        return 0
    }

    private fun markAnimating() {
        animating = true
    }
}
