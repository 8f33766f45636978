/*
 * Draws a moving highlight band over the image. A ValueAnimator sweeps progress from -0.2 to 1.2,
 * and each update rebuilds a horizontal gradient shader and invalidates the view. While running is
 * true, onDraw multiplies that gradient over the image. ShimmerAnimatorListener reads running to
 * replay the sweep.
 */
package com.jallelor.sdk.protected_

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

class ShimmerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatImageView(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private val highlightColor = Color.WHITE
    private val baseColor = Color.LTGRAY
    /**
     * The animator is built on first access, so either startShimmer or stopShimmer creates it.
     */
    private val animatorLazy = lazy { obtainAnimator() }

    private val animator: ValueAnimator
        get() = animatorLazy.value

    internal var running = false
        private set

    init {
        paint.style = Paint.Style.FILL
        paint.color = baseColor
        // MULTIPLY leaves pixels under the white highlight unchanged and dims the rest by the
        // light-gray base color.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    }

    private fun applyShader(progress: Float) {
        val shaderLeft = width * progress
        // The band is a fifth of the width, and CLAMP paints base color outside it. With width
        // 300, progress -0.2 gives a band at -60..0 and progress 1.0 gives 300..360, so the band
        // enters and leaves fully off-edge.
        val shaderRight = width * 0.2f
        paint.shader = LinearGradient(shaderLeft, height * 0.5f, shaderLeft + shaderRight, height * 0.5f,
            intArrayOf(baseColor, highlightColor, baseColor), null, Shader.TileMode.CLAMP)
        invalidate()
    }

    private fun obtainAnimator(): ValueAnimator = ValueAnimator
        .ofFloat(-0.2f, 1.2f)
        .setDuration(2000L)
        .apply {
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { onAnimationUpdate(it) }
            addListener(ShimmerAnimatorListener(this@ShimmerImageView, this))
        }

    private fun onAnimationUpdate(valueAnimator: ValueAnimator): Unit = setProgress(valueAnimator.animatedValue as Float)

    private fun setProgress(progress: Float): Unit = applyShader(progress)

    private fun startAnimator() {
        if (running) return
        animator.start()
        running = true
    }

    override fun onDraw(canvas: Canvas): Unit = super.onDraw(canvas).also {
        if (!running) return@also
        canvas.drawRect(0.0f, 0.0f, width.toFloat(), height.toFloat(), paint)
    }

    fun startShimmer(): Unit = startAnimator()

    fun stopShimmer() {
        // The flag is cleared and listeners are removed before cancel, because cancel reports an
        // end that would otherwise restart the sweep. A new listener is added for the next start.
        running = false
        animator.removeAllListeners()
        animator.cancel()
        animator.addListener(ShimmerAnimatorListener(this, animator))
    }

    // Width is a third of the screen width; height follows a fixed aspect ratio and is reused as bottom margin.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val screenWidthPx: Int = context.resources.displayMetrics.widthPixels
        // Both measure specs are ignored. With a 1080 px screen, width is 360 and height is about
        // 106. The parent must supply FrameLayout.LayoutParams, or the cast below throws.
        val height: Int = ((screenWidthPx / 3).toFloat() / 3.390625f).toInt()
        setMeasuredDimension(screenWidthPx / 3, height)
        (layoutParams as FrameLayout.LayoutParams).bottomMargin = height
    }
}
