package com.jallelor.sdk.protected_

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF

class OvalPathBuilder {
    private var offset: PointF = PointF()
    private var scale: Float = 1.0f

    // Where the view lays the oval out on screen; the scale and offset stay in the oval's own units.
    private val layout = Matrix()

    // Measured once, from the path as it is on first access
    private val pathMeasure = lazy { PathMeasure(getPath(), true) }

    companion object {
        /**
         * The overlay's calls by the sum of their keys: 0 setScale, 1 getPath, 2 setOffset,
         * 3 isOffsetZero; args[0] is the builder.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any? {
            val builder = args[0] as OvalPathBuilder
            return when (key + check) {
                0 -> builder.setScale((args[1] as Number).toFloat())
                1 -> builder.getPath()
                2 -> builder.setOffset((args[1] as Number).toFloat(), (args[2] as Number).toFloat())
                else -> builder.isOffsetZero()
            }
        }

        private fun buildPath(scale: Float, offsetX: Float, offsetY: Float): Path {
            return buildOvalPath(scale, offsetX, offsetY)
        }

        // Closed oval outline made of four cubic Bézier curves, scaled and then offset
        private fun buildOvalPath(scale: Float, offsetX: Float, offsetY: Float): Path {
            // The base oval is 300 by 400 before scaling. For example, scale 0.5 with offset (10,
            // 20) starts at (85, 20) and spans 150 by 200.
            val path = Path()
            // baseEdge is always zero, so top is offsetY and left is offsetX.
            val baseEdge = 0.0f * scale
            val centreX = (150 * scale) + offsetX;
            val top = baseEdge + offsetY;
            path.moveTo(centreX, top);
            val right = (300 * scale) + offsetX;
            path.cubicTo((273.57f * scale) + offsetX, top, right, (83.12f * scale) + offsetY, right, (190.4f * scale) + offsetY)
            val bottom = 400 * scale + offsetY
            path.cubicTo(right, (297.68f * scale) + offsetY, (245.49f * scale) + offsetX, bottom, centreX, bottom);
            val left = baseEdge + offsetX;
            path.cubicTo((54.51f * scale) + offsetX, bottom, left, (297.68f * scale) + offsetY, left, (190.4f * scale) + offsetY)
            path.cubicTo(left, (83.12f * scale) + offsetY, (26.43f * scale) + offsetX, top, centreX, top)
            return path;
        }
    }

    private fun createMeasure(): PathMeasure {
        return this.pathMeasure.value;
    }

    fun getPath(): Path {
        return buildPath(scale, offset.x, offset.y).apply { transform(layout) };
    }

    fun setLayout(scale: Float, x: Float, y: Float) {
        layout.setScale(scale, scale)
        layout.postTranslate(x, y)
    }

    fun getSegment(progress: Float): Path {
        val path = Path();
        // progress is the fraction of the perimeter drawn from top centre. Zero or less gives an
        // empty path, above 1 gives the full outline. Scale or offset changed after the first call
        // are not reflected.
        createMeasure().getSegment(0f, progress * createMeasure().length, path, true);
        return path;
    }

    fun setOffset(xOffset: Float, yOffset: Float) {
        offset.x = xOffset;
        offset.y = yOffset;
    }

    fun setScale(scale: Float) {
        this.scale = scale;
    }

    fun isOffsetZero(): Boolean = offset.length() == 0.0f

}
