package com.jallelor.sdk.protected_

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import com.jallelor.sdk.utils.AnimatorFactory

/**
 * Draws an overlay from three stroke paints and two rotating angles, with a start shape
 * (state_CLOSE) and an end shape (state_OPEN).
 */
class FaceOverlayView(context: Context, set: AttributeSet?) : ViewGroup(context, set) {

    private var controller: FrameController? = null

    private var secondaryAngle = 0f
    private var baseAngle = 0f

    private var state_CLOSE = OvalPathBuilder()
    private lateinit var state_OPEN: OvalPathBuilder

    private var greenColor = 0

    private val arcPaint = Paint()
    private val dotPaint = Paint()
    private val borderPaint = Paint()

    private lateinit var secondaryAngles: FloatArray
    private lateinit var baseAngles: FloatArray

    companion object {

        @JvmStatic
        private fun initPaints(p0: Array<Any?>): Any? {
            // greenColor must be set before this runs. Its default of 0 is a fully transparent
            // colour, which would hide the border.
            val overlay: FaceOverlayView = p0[0] as FaceOverlayView

            overlay.arcPaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = 6f
                strokeCap = Paint.Cap.ROUND
                isAntiAlias = true
                // This is white at about half opacity, so the arc reads as fainter than the dots.
                color = Color.parseColor("#7cFFFFFF")
            }

            overlay.dotPaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = 6f
                strokeCap = Paint.Cap.SQUARE
                isAntiAlias = true
                color = Color.WHITE
            }

            overlay.borderPaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = 6f
                strokeCap = Paint.Cap.ROUND
                isAntiAlias = true
                color = overlay.greenColor
            }

            return null
        }

        @JvmStatic
        private fun advanceAngles(p0: Array<Any?>): Any? {
            // baseAngles and secondaryAngles are lateinit, so this throws if it runs before they
            // are assigned.
            val overlay: FaceOverlayView = p0[0] as FaceOverlayView
            val angle: Float = (p0[1] as Number).toFloat()

            // Both angles are kept in the range [0, 360)
            overlay.baseAngles[0] = (overlay.baseAngle + angle).mod(360f)
            // Kotlin's mod takes the sign of the divisor, unlike %, so a negative step wraps
            // forward: 10 + -30 gives 340, not -20.
            overlay.secondaryAngles[0] = (overlay.secondaryAngle + angle).mod(360f)

            dispatch(arrayOf(overlay), -433344492, 433344503, System.identityHashCode(overlay))
            dispatch(arrayOf(overlay), -994521610, 994521610, System.identityHashCode(overlay))
            // invalidate comes last so the redraw it schedules sees the new angles and whatever
            // the two dispatch calls change.
            overlay.invalidate()
            return null
        }

        @JvmStatic
        private fun getEndState(p0: Array<Any?>): Any? {
            val overlay: FaceOverlayView = p0[0] as FaceOverlayView
            // state_OPEN is lateinit and throws if read before it is assigned.
            return overlay.state_OPEN
        }

        @JvmStatic
        private fun createFadeAnimator(p0: Array<Any?>): Any? {
            val overlay: FaceOverlayView = p0[0] as FaceOverlayView
            val duration: Long = (p0[1] as Number).toLong()

            val animator: ValueAnimator = AnimatorFactory.createFloatAnimator(
                1f,
                0f,
                duration,
                { value: Float -> overlay.alpha = value },
            )
            return animator
        }

        @JvmStatic
        private fun applyStrokeStyle(p0: Array<Any?>): Any? {
            // Gives any paint the same stroke settings as the three paints above, with only the
            // colour changed.
            val paint: Paint = p0[0] as Paint
            val color: Int = (p0[1] as Number).toInt()

            paint.apply {
                style = Paint.Style.STROKE
                strokeWidth = 6f
                strokeCap = Paint.Cap.ROUND
                isAntiAlias = true
                this.color = color
            }

            return null
        }

        @JvmStatic
        private fun getStartState(p0: Array<Any?>): Any? {
            val overlay: FaceOverlayView = p0[0] as FaceOverlayView
            return overlay.state_CLOSE
        }

        @JvmStatic
        private fun createController(p0: Array<Any?>): Any? {
            val overlay: FaceOverlayView = p0[0] as FaceOverlayView

            // This replaces any previous controller.
            overlay.controller = com.jallelor.sdk.protected_.FrameController()
            overlay.controller?.initGeometry()

            return null
        }

        @JvmStatic
        private fun updateController(p0: Array<Any?>): Any? {
            val overlay: FaceOverlayView = p0[0] as FaceOverlayView
            val onlyRadius: Boolean = p0[1] as Boolean

            // This does nothing if createController has not run yet.
            overlay.controller?.updateGeometry(onlyRadius)
            return null
        }
    }
}
