/*
 * Holds two RGB colours and uploads them as the vec3 uniforms nextRGB and lineRGB of a GL program,
 * so setColors must run before apply because the starting arrays are empty.
 */
package com.jallelor.sdk.blur

class ColorUniforms: UniformWriter() {

    private var nextRgb: FloatArray = floatArrayOf()
    private var lineRgb: FloatArray = floatArrayOf()

    /**
     * The arrays are kept by reference, not copied, and each needs at least three elements since
     * indices 0 to 2 are read.
     */
    fun setColors(next: FloatArray, line: FloatArray) {
        this.nextRgb = next
        this.lineRgb = line
    }

    fun apply(programHandle: Int) {
        uploadNextRgb(programHandle, nextRgb)
        uploadLineRgb(programHandle, lineRgb)
    }

    private fun uploadNextRgb(programHandle: Int, nextRgb: FloatArray) {
        this.nextRgb = nextRgb
        setUniform3f(getUniformLocation(programHandle, "nextRGB"), nextRgb[0], nextRgb[1], nextRgb[2])
    }

    private fun uploadLineRgb(programHandle: Int, lineRgb: FloatArray) {
        this.lineRgb = lineRgb
        setUniform3f(getUniformLocation(programHandle, "lineRGB"), lineRgb[0], lineRgb[1], lineRgb[2])
    }

    companion object

}
