package com.jallelor.sdk.protected_

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.view.ViewGroup

/**
 * A ViewGroup that draws the face overlay. Most members pack their arguments into an array and
 * pass it to dispatch with a pair of integer keys. Each result is cast to the declared return
 * type, so a result of another type throws a ClassCastException.
 */
class FaceOverlayView : ViewGroup {

    private var controller: FrameController? = null
    private var arcOnTop = false
    private var drawStates = false
    private var simpleDraw = false
    private var controller2: OvalPathBuilder? = null
    private var innerRect: Rect? = null
    private var currentScreenRect: Rect? = null
    private var canDraw = true
    private var mainState = OverlayShape()
    private var startState: OverlayShape
    private var endState: OverlayShape
    private var outlinePath: Path
    private var clipPath: Path
    private val bounds: Rect
    private var greenColor = 0
    private var hovalEndColor = 0
    private val fillPaint: Paint
    private val arcPaint: Paint
    private val dotPaint2: Paint
    private val borderPaint: Paint
    private val borderPaint2: Paint
    private val dimPaint: Paint

    val screenRect: Rect?
        get() {
            val i = iteration + 88
            // (i and -1) is i and (i or -1) is -1, so this is i - 1. For example, iteration 1
            // gives i 89, and sequence becomes 88.
            val i1 = (i and 0.inv()) + (i or -1)
            sequence = i1 % 128
            if ((if (i1 % 2 != 0) 82 else 23) != 23) {
                throw NullPointerException()
            }
            return currentScreenRect
        }

    companion object {
        // Control-flow counters, updated on most calls.
        private var iteration = 1
        private var sequence = 0

        // Draws the dimmed screen, the oval paths and the outline unless drawing is disabled.
        @JvmStatic
        private fun drawFrame(os: Array<Any?>): Any? {
            val view = os[0] as FaceOverlayView
            val canvas = os[1] as Canvas
            val i = sequence
            val i1 = i or 5
            // Since ((i and 5).inv() and (i or 5)) equals i xor 5, and 2*(a or b) - (a xor b)
            // equals a + b, this is sequence + 5. For example, 88 gives 93.
            val i2 = (i1 shl 1) - ((i and 5).inv() and i1)
            iteration = i2 % 128
            val i3 = if (i2 % 2 == 0) 0 else 1
            // The base view is drawn before canDraw is checked, so it still appears when overlay
            // drawing is off.
            view.superOnDraw(canvas)
            run drawing@{
                if (i3 != 0) {
                    if ((if (view.canDraw) 0 else 1) == 1) {
                        return@drawing
                    }
                } else {
                    val z = view.canDraw
                    val i4 = 54 / 0
                    if ((if (z) 0 else 1) != 0) {
                        return@drawing
                    }
                }
                val i4 = iteration
                val i5 = i4 and 0x5d
                // i6 is i4 xor 0x5d and i7 is the shared bits doubled, so i8 is i4 + 93. For
                // example, iteration 10 gives sequence 103.
                val i6 = (i4 or 0x5d) and i5.inv()
                val i7 = i5 shl 1
                val i8 = ((i6 or i7) shl 1) - (i6 xor i7)
                sequence = i8 % 128
                val i9 = if (i8 % 2 != 0) 0 else 1
                canvas.save()
                if (i9 != 1) {
                    dispatch(arrayOf<Any?>(canvas, view.bounds, view.innerRect), 297779520, -297779486,
                            System.currentTimeMillis().toInt())
                    throw NullPointerException()
                }
                dispatch(arrayOf<Any?>(canvas, view.bounds, view.innerRect), 297779520, -297779486,
                        System.currentTimeMillis().toInt())
                val i12: Int
                if ((if (view.simpleDraw) 6 else 73) != 6) {
                    // With overlay drawing on and simpleDraw false, the clip from the call above
                    // is dropped here. The dim rectangle then covers the whole screen rect, and
                    // only the paths after it are clipped again.
                    canvas.restore()
                    canvas.save()
                    val screenRect = view.currentScreenRect
                    // currentScreenRect must be set before the first draw in this mode, or the !!
                    // throws a NullPointerException.
                    canvas.drawRect(screenRect!!, view.dimPaint)
                    dispatch(arrayOf<Any?>(canvas, view.bounds, view.innerRect), 297779520, -297779486,
                            System.currentTimeMillis().toInt())
                    // Only when drawStates is set: the start and end shapes are drawn under the
                    // main fill and arc, using dotPaint2 and borderPaint.
                    if ((if (view.drawStates) 0 else 1) != 1) {
                        val i13 = iteration
                        // This works out to iteration + 109, reduced mod 128.
                        val i14 = (((i13 xor 0x6d) or (i13 and 0x6d)) shl 1) -
                                ((i13.inv() and 0x6d) or (i13 and 0x6d.inv()))
                        sequence = i14 % 128
                        val i15 = i14 % 2
                        val shape1 = view.startState
                        canvas.drawPath(OverlayShape.dispatchShape(arrayOf<Any?>(shape1), -1908796804,
                                1908796805, System.identityHashCode(shape1)) as Path, view.dotPaint2)
                        val shape2 = view.endState
                        canvas.drawPath(OverlayShape.dispatchShape(arrayOf<Any?>(shape2), -1908796804,
                                1908796805, System.identityHashCode(shape2)) as Path, view.borderPaint)
                        val i16 = sequence
                        val i17 = i16 and 0x61
                        val i18 = (i16 or 0x61) and i17.inv()
                        val i19 = i17 shl 1
                        val i20 = (i18 and i19) + (i18 or i19)
                        iteration = i20 % 128
                        val i21 = i20 % 2
                    }
                    // When arcOnTop is false, the arc goes down first and the fill covers it.
                    // Otherwise the fill goes first and the arc is painted over it.
                    if ((if (!view.arcOnTop) 1 else 0) == 1) {
                        val i13 = sequence
                        val i14 = i13 and 7
                        val i15 = (i13 or 7) and i14.inv()
                        val i16 = -(-(i14 shl 1))
                        val i17 = ((i15 or i16) shl 1) - (i15 xor i16)
                        iteration = i17 % 128
                        val i18 = i17 % 2
                        canvas.drawPath(view.clipPath, view.arcPaint)
                        val shape = view.mainState
                        canvas.drawPath(OverlayShape.dispatchShape(arrayOf<Any?>(shape), -1908796804,
                                1908796805, System.identityHashCode(shape)) as Path, view.fillPaint)
                        val i19 = sequence
                        // The xor plus the doubled shared bits is plain addition, so this is
                        // sequence + 121.
                        i12 = (i19 xor 0x79) + ((i19 and 0x79) shl 1)
                    } else {
                        val shape = view.mainState
                        canvas.drawPath(OverlayShape.dispatchShape(arrayOf<Any?>(shape), -1908796804,
                                1908796805, System.identityHashCode(shape)) as Path, view.fillPaint)
                        canvas.drawPath(view.clipPath, view.arcPaint)
                        val i13 = sequence
                        // 2*(x or 0x7d) - (x xor 0x7d) is x + 125.
                        val i10 = (i13 or 0x7d) shl 1
                        val i11 = i13 xor 0x7d
                        i12 = i10 - i11
                    }
                } else {
                    // With simpleDraw, the dim layer and the start and end shapes are skipped, and
                    // the arc is always drawn under the fill.
                    canvas.drawPath(view.clipPath, view.arcPaint)
                    val shape = view.mainState
                    canvas.drawPath(OverlayShape.dispatchShape(arrayOf<Any?>(shape), -1908796804, 1908796805,
                            System.identityHashCode(shape)) as Path, view.fillPaint)
                    val i13 = sequence
                    // This is sequence + 85, by the same identity as above.
                    val i10 = ((i13 xor 0x55) or (i13 and 0x55)) shl 1
                    val i11 = (i13.inv() and 0x55) or (i13 and 0x55.inv())
                    i12 = i10 - i11
                }
                iteration = i12 % 128
                val i13 = i12 % 2
                // The outline is drawn after the fill and arc in every branch, so it always stays
                // on top. It is still inside the save at the top, so the restore below removes the
                // clip before later drawing.
                canvas.drawPath(view.outlinePath, view.borderPaint2)
                canvas.restore()
                // Here iteration is (sequence + 21) mod 128.
                val i14 = sequence + 22 - 1
                iteration = i14 % 128
                val i15 = i14 % 2
            }
            val i4 = sequence
            val i5 = (i4 and 0x5d.inv()) or (i4.inv() and 0x5d)
            val i6 = (i4 and 0x5d) shl 1
            // The xor plus the doubled and is i4 + 93. For example, sequence 40 gives 133, and
            // iteration becomes 5.
            val i7 = (i5 and i6) + (i6 or i5)
            iteration = i7 % 128
            if ((if (i7 % 2 == 0) 60 else 99) == 60) {
                throw NullPointerException()
            }
            return null
        }

        // Forwards to the path builder when one is set.
        @JvmStatic
        private fun updateBuilder(os: Array<Any?>): Any? {
            val i = 0
            val view = os[0] as FaceOverlayView
            val i1 = iteration
            // The xor plus the doubled and is iteration + 67. For example, 1 gives sequence 68.
            val i2 = ((i1 and 0x43.inv()) or (i1.inv() and 0x43)) + ((i1 and 0x43) shl 1)
            val i3 = i2 % 128
            sequence = i3
            run update@{
                val builder: OvalPathBuilder?
                if ((if (i2 % 2 != 0) 0 else 1) != 0) {
                    builder = view.controller2
                    // With no builder set, the forward is skipped, but the counters below are
                    // still updated.
                    if ((if (builder != null) 89 else 61) == 61) {
                        return@update
                    }
                } else {
                    builder = view.controller2
                    val i4 = 51 / 0
                    if ((if (builder != null) 1 else 0) != 1) {
                        return@update
                    }
                }
                // This is sequence + 79, reduced mod 128 into iteration.
                val i4 = (i3 and 0x4f.inv()) or (i3.inv() and 0x4f)
                val i5 = -(-((i3 and 0x4f) shl 1))
                val i6 = (i4 and i5) + (i5 or i4)
                iteration = i6 % 128
                val i7 = i6 % 2
                OvalPathBuilder.dispatchBuilder(arrayOf<Any?>(builder), 1865629036, -1865629033,
                        System.identityHashCode(builder))
                val i8 = sequence
                // i9 + i10 is 2*(x or 0x47) - (x xor 0x47), which is sequence + 71.
                val i9 = (i8 or 0x47) shl 1
                val i10 = -(i8 xor 0x47)
                val i11 = (i9 and i10) + (i10 or i9)
                iteration = i11 % 128
                val i12 = i11 % 2
            }
            val frameController = view.controller
            val i4 = sequence
            // The and plus the or of two values is their sum, so this is sequence + 103.
            val i5 = (i4 and 0x67) + (i4 or 0x67)
            iteration = i5 % 128
            if ((if (i5 % 2 == 0) 1 else i) == 1) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        fun getFrameTime(view: FaceOverlayView): Int {
            return dispatch(arrayOf<Any?>(view), -228313788, 228313826, System.currentTimeMillis().toInt()) as Int
        }

        @JvmStatic
        private fun setPaintAlpha(paint: Paint, alpha: Int) {
            dispatch(arrayOf<Any?>(paint, alpha), -1597050012, 1597050018, alpha)
        }

        @JvmStatic
        private fun clipCanvas(canvas: Canvas, outer: Rect, inner: Rect?) {
            dispatch(arrayOf<Any?>(canvas, outer, inner), 297779520, -297779486, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun setCutoutPath(view: FaceOverlayView, path: Path) {
            dispatch(arrayOf<Any?>(view, path), 1449211424, -1449211421, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun getFramePaint(view: FaceOverlayView): Paint {
            return dispatch(arrayOf<Any?>(view), 1416654798, -1416654778, System.currentTimeMillis().toInt()) as Paint
        }

        @JvmStatic
        fun getInnerPaint(view: FaceOverlayView): Paint {
            return dispatch(arrayOf<Any?>(view), -94549336, 94549366, System.currentTimeMillis().toInt()) as Paint
        }

        @JvmStatic
        fun getCutoutPaint(view: FaceOverlayView): Paint {
            return dispatch(arrayOf<Any?>(view), -935734920, 935734933, System.currentTimeMillis().toInt()) as Paint
        }

        @JvmStatic
        fun createFadeAnimator(view: FaceOverlayView, duration: Long): ValueAnimator {
            return dispatch(arrayOf<Any?>(view, duration), -946782093, 946782109,
                    System.currentTimeMillis().toInt()) as ValueAnimator
        }

        @JvmStatic
        fun invalidateFrame(view: FaceOverlayView) {
            dispatch(arrayOf<Any?>(view), -1601609672, 1601609701, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun getStartState(view: FaceOverlayView): OverlayShape {
            return dispatch(arrayOf<Any?>(view), 2122997836, -2122997828,
                    System.currentTimeMillis().toInt()) as OverlayShape
        }
    }

    private fun setStep(step: Int) {
        dispatch(arrayOf<Any?>(this, step), -1478015800, 1478015822, step)
    }

    private fun buildAnimator(start: Float, end: Float, duration: Long): ValueAnimator {
        return dispatch(arrayOf<Any?>(this, start, end, duration), -1851490071, 1851490094,
                System.identityHashCode(this)) as ValueAnimator
    }

    private fun buildFadeAnimator(duration: Long): ValueAnimator {
        return dispatch(arrayOf<Any?>(this, duration), 1515901556, -1515901551,
                System.identityHashCode(this)) as ValueAnimator
    }

    private fun resetAnimation() {
        dispatch(arrayOf<Any?>(this), -1244752342, 1244752354, System.identityHashCode(this))
    }

    private fun startAnimation() {
        dispatch(arrayOf<Any?>(this), 2047266133, -2047266132, System.identityHashCode(this))
    }

    private fun stopAnimation() {
        dispatch(arrayOf<Any?>(this), 1385297367, -1385297331, System.identityHashCode(this))
    }

    private fun getProgress(): Float {
        return dispatch(arrayOf<Any?>(this), 1239133149, -1239133110, System.identityHashCode(this)) as Float
    }

    private fun getFrameIndex(): Int {
        return dispatch(arrayOf<Any?>(this), -916725207, 916725233, System.identityHashCode(this)) as Int
    }

    private fun finishAnimation() {
        dispatch(arrayOf<Any?>(this), -1904948068, 1904948072, System.identityHashCode(this))
    }

    private fun pauseAnimation() {
        dispatch(arrayOf<Any?>(this), -433344492, 433344503, System.identityHashCode(this))
    }

    private fun resumeAnimation() {
        dispatch(arrayOf<Any?>(this), -994521610, 994521610, System.identityHashCode(this))
    }

    fun setPaused(paused: Boolean) {
        dispatch(arrayOf<Any?>(this, paused), -211545959, 211545974, System.identityHashCode(this))
    }

    override fun onDraw(canvas: Canvas) {
        dispatch(arrayOf<Any?>(this, canvas), 103715540, -103715522, System.identityHashCode(this))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        dispatch(arrayOf<Any?>(this, changed, l, t, r, b), 1512747328, -1512747301, l)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        dispatch(arrayOf<Any?>(this, w, h, oldw, oldh), -1096918436, 1096918461, w)
    }

    fun setProgress(progress: Float) {
        dispatch(arrayOf<Any?>(this, progress), 989304053, -989304051, System.identityHashCode(this))
    }

    fun showOverlay() {
        dispatch(arrayOf<Any?>(this), -1621263964, 1621263978, System.identityHashCode(this))
    }

    fun hideOverlay() {
        dispatch(arrayOf<Any?>(this), 5569385, -5569366, System.identityHashCode(this))
    }

    fun updateLayout() {
        dispatch(arrayOf<Any?>(this), -1585717842, 1585717849, System.identityHashCode(this))
    }

    fun clearPath() {
        dispatch(arrayOf<Any?>(this), -1337691675, 1337691692, System.identityHashCode(this))
    }

    fun getOpacity(): Float {
        return dispatch(arrayOf<Any?>(this), 1194166192, -1194166182, System.identityHashCode(this)) as Float
    }

    fun setForegroundGColor(color: Int) {
        val i = sequence + 113 - 1
        // ((i or -1) shl 1) is -2, and minus i.inv() adds i + 1, so i1 is i - 1. The total is
        // sequence + 111.
        val i1 = ((i or -1) shl 1) - i.inv()
        iteration = i1 % 128
        val i2 = if (i1 % 2 == 0) 0 else 1
        greenColor = color
        // The alpha is assigned after the color because setting a Paint's color also replaces its
        // alpha.
        fillPaint.color = color
        fillPaint.alpha = if (i2 != 0) 255 else 10048
        // This forces a redraw so the new fill color shows on the next frame.
        invalidate()
    }

    fun setHovalEndColor(color: Int) {
        val i = sequence + 101 - 1
        // The result is i - 1, so iteration becomes (sequence + 100) mod 128.
        val i1 = (i and 0.inv()) + (i or -1)
        iteration = i1 % 128
        val i2 = i1 % 2
        hovalEndColor = color
        // borderPaint2 is the outline paint, which drawFrame paints last, so this color always
        // sits above the fill and arc.
        borderPaint2.color = color
        val i3 = iteration
        val i4 = i3 and 0x63
        val i5 = ((i3 xor 0x63) or i4) shl 1
        val i6 = -((i3 or 0x63) and i4.inv())
        // i5 + i6 is 2*(x or 0x63) - (x xor 0x63), which is iteration + 99. For example, 30 gives
        // sequence 1.
        val i7 = (i5 and i6) + (i6 or i5)
        sequence = i7 % 128
        val i8 = i7 % 2
    }
}
