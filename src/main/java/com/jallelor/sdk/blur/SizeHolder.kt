package com.jallelor.sdk.blur

import android.util.Size

/**
 * Holds a [Size] and writes it to a program as its resolution uniform.
 */
class SizeHolder : UniformWriter() {
    /**
     * The size.
     */
    private lateinit var size: Size

    /**
     * Sets the [Size].
     */
    fun setSize(
        width: Int,
        height: Int
    ) {
        size = Size(width, height)
    }

    /**
     * Writes the resolution of the [SizeHolder] to the specified [program] location.
     */
    fun setResolution(program: Int) {
        // Resolution is sent as floats (width, height, 1), so 640x480 becomes (640.0, 480.0, 1.0);
        // setSize must run before this call.
        setUniform3f(getUniformLocation(program, "iResolution"),
            getSize().width.toFloat(),
            getSize().height.toFloat(),
            1f
        )
    }

    /**
     * Returns the [Size]; throws if it was never set.
     */
    @JvmName("be_")
    private fun getSize(): Size =
        size

    companion object
}
