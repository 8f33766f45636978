/*
 * Static helpers that write uniform values of a GL ES 2.0 program, plus a location lookup that
 * only subclasses can call. The vector setters pack their components into a FloatBuffer and upload
 * one vector, while glUniform calls act on the program currently in use, so that program must be
 * bound first on the thread holding the GL context.
 */
package com.jallelor.sdk.blur

import android.opengl.GLES20
import java.nio.FloatBuffer

/**
 * Helper for writing uniform values to GL shaders
 */
abstract class UniformWriter {

    companion object {
        @JvmStatic
        fun setUniform3f(location: Int, x: Float, y: Float, z: Float) =
            GLES20.glUniform3fv(location, 1, wrap(x, y, z))

        @JvmStatic
        fun setUniform1f(location: Int, x: Float) =
            GLES20.glUniform1f(location, x)

        /**
         * The count is v.size, so an array uniform is filled from element 0 with that many floats.
         */
        @JvmStatic
        fun setUniform1fv(location: Int, v: FloatArray) =
            GLES20.glUniform1fv(location, v.size, FloatBuffer.wrap(v))

        @JvmStatic
        fun setUniform2f(location: Int, x: Float, y: Float) =
            GLES20.glUniform2fv(location, 1, wrap(x, y))

        @JvmStatic
        fun setUniform4f(location: Int, x: Float, y: Float, z: Float, w: Float) =
            GLES20.glUniform4fv(location, 1, wrap(x, y, z, w))

        @JvmStatic
        fun setUniform1i(location: Int, x: Int) =
            GLES20.glUniform1i(location, x)

        @JvmStatic
        protected fun getUniformLocation(shaderHandle: Int, name: String?): Int =
            GLES20.glGetUniformLocation(shaderHandle, name)

        @Suppress("NOTHING_TO_INLINE")
        private inline fun wrap(vararg floats: Float) = FloatBuffer.wrap(floats)
    }

}
