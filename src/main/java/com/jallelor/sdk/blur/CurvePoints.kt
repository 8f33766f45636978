package com.jallelor.sdk.blur

import android.opengl.GLES20

/**
 * The oval's outline as the overlay draws it (protected_.OvalPathBuilder): the start point and the
 * three points of each of its four cubic curves, in a 300 by 400 box, normalised to 0..1 and
 * uploaded as the "curvePoints" vec2 array.
 */
class CurvePoints : UniformWriter() {

    private val points = floatArrayOf(
        150f, 0f,
        273.57f, 0f, 300f, 83.12f, 300f, 190.4f,
        300f, 295.52f, 245.49f, 400f, 150f, 400f,
        54.51f, 400f, 0f, 297.68f, 0f, 190.4f,
        0f, 83.12f, 26.43f, 0f, 150f, 0f
    ).mapIndexed { i, v -> if (i % 2 == 0) v / 300f else v / 400f }.toFloatArray()

    fun load(program: Int) {
        GLES20.glUniform2fv(getUniformLocation(program, "curvePoints"), points.size / 2, points, 0)
    }

    companion object {
        /** Every call loads the points (args[0]) into the program args[1]. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any? {
            (args[0] as CurvePoints).load((args[1] as Number).toInt())
            return null
        }
    }
}
