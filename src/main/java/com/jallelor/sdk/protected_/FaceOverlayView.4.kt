package com.jallelor.sdk.protected_

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.view.ViewGroup

class FaceOverlayView(
    context: Context
) : ViewGroup(context) {
    private var controller: FrameController? = null
    private var baseAngle: Float = 0f
    private var strokeWidth: Float = 0f
    private var clipRect: Rect? = null
    private val errorColor: Int
    private val blueColor: Int
    private val fillPaint = Paint()
    private val arcPaint = Paint()
    private val dotPaint = Paint()
    private val borderPaint = Paint()
    private var baseAngles: FloatArray = FloatArray(3)
    private var alphas: FloatArray = FloatArray(3)

    companion object {
        /**
         * Makes the view visible, derives the HSV values from the configured colours and sets up the paints.
         */
        @JvmStatic
        private fun initialize(args: Array<Any?>): Any? {
            val view = args[0] as FaceOverlayView
            view.alpha = 1f
            // A ViewGroup skips its own drawing by default; without this the overlay would draw
            // nothing.
            view.setWillNotDraw(false)
            // Calls to other members go through the indirect member dispatcher
            dispatch(arrayOf<Any?>(view), 1385297367, -1385297331, System.identityHashCode(view))
            dispatch(arrayOf<Any?>(view), 2047266133, -2047266132, System.identityHashCode(view))
            dispatch(arrayOf<Any?>(view.dotPaint, view.errorColor), -1597050012, 1597050018, view.errorColor)
            dispatch(arrayOf<Any?>(view.borderPaint, view.blueColor), -1597050012, 1597050018, view.blueColor)
            dispatch(arrayOf<Any?>(view.errorColor, view.baseAngles), 169438649, -169438621, view.errorColor)
            dispatch(arrayOf<Any?>(view.blueColor, view.alphas), 169438649, -169438621, view.blueColor)

            // These reads take element 0 of the arrays filled by the dispatch calls above, so they
            // must stay after them.
            view.baseAngle = view.baseAngles.first()
            view.strokeWidth = view.alphas.first()
            view.arcPaint.setStyle(Paint.Style.FILL)
            view.arcPaint.setAntiAlias(true)
            view.arcPaint.setColor(0)
            // CLEAR erases whatever this paint covers, so filling a shape with it cuts a
            // transparent hole in the overlay; the colour set above has no visible effect.
            view.arcPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
            view.invalidate()
            return null
        }

        /**
         * Compute the scale of the clip rect relative to the view's bounds.
         */
        @JvmStatic
        private fun computeScale(args: Array<Any?>): Any? {
            val view = args[0] as FaceOverlayView
            // Without a clip rect the scale falls back to 0.9. Otherwise it is measured along the
            // shorter side, e.g. a 540-wide clip in a 1080×1920 view gives 0.5.
            val clipRect = view.clipRect ?: return 0.9f
            return if (view.width <= view.height) {
                clipRect.width().toFloat() / view.width
            } else {
                clipRect.height().toFloat() / view.height
            }
        }

        @JvmStatic
        private fun getBorderPaint(args: Array<Any?>): Any? {
            val view = args[0] as FaceOverlayView
            return view.borderPaint
        }

        /**
         * Colours the dot paint from the base HSV values.
         */
        @JvmStatic
        private fun applyDotColor(args: Array<Any?>): Any? {
            val view = args[0] as FaceOverlayView
            view.dotPaint.setColor(Color.HSVToColor(view.baseAngles))
            // Alpha 180 of 255 is about 70% opaque. It must come after setColor, which replaces
            // the alpha.
            view.dotPaint.setAlpha(180)
            return null
        }

        @JvmStatic
        private fun createAnimator(args: Array<Any?>): Any? {
            val view = args[0] as FaceOverlayView
            val duration = (args[1] as Number).toLong()
            // The duration may arrive as any Number and is widened to Long.
            return dispatch(arrayOf<Any?>(view, duration), 1515901556, -1515901551, System.identityHashCode(view)) as ValueAnimator
        }

        @JvmStatic
        private fun getFillPaint(args: Array<Any?>): Any? {
            val view = args[0] as FaceOverlayView
            return view.fillPaint
        }

        /**
         * Dispose of the controller (if we have one).
         */
        @JvmStatic
        private fun dispose(args: Array<Any?>): Any? {
            val view = args[0] as FaceOverlayView
            val controller = view.controller
            if (controller != null) {
                // The controller field stays set, so a later call disposes the same controller
                // again.
                FrameController.dispatchCall(arrayOf<Any?>(controller), 1053326438, -1053326430, System.identityHashCode(controller))
            }
            return null
        }
    }
}
