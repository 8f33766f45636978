/*
 * Builds a 7x7 Gaussian kernel once at construction and sends it, with two sampling offsets and a
 * blur factor, to a shader program as uniforms through UniformWriter helpers. setMode sets the
 * factor to 1 for BLUR or 0 for CLEAR, and setBlurFactor changes it only in BLUR mode. Offsets
 * stay at -1 until setBlurOffsets runs, so call it before uploadParams.
 */
package com.jallelor.sdk.blur

import com.jallelor.sdk.sensor.AssuranceOptions.Effect
import kotlin.math.pow

internal class BlurFilter : UniformWriter() {
    private val kernelRadius = 3
    private val kernelSize = kernelRadius * 2 + 1
    private var kernel = FloatArray(kernelSize * kernelSize)

    private var blurXOffset = -1f
    private var blurYOffset = -1f

    @JvmField
    var blurFactor: Float = 0f
    private var mode = Effect.CLEAR

    init {
        computeKernel()
    }

    fun setMode(mode: Effect) {
        this.mode = mode
        blurFactor = when (mode) {
            Effect.BLUR -> 1f
            Effect.CLEAR -> 0f
        }
    }

    fun uploadParams(program: Int) {
        setUniform1fv(getUniformLocation(program, "kernel"), kernel)
        setUniform1f(getUniformLocation(program, "blurXOffset"), blurXOffset)
        setUniform1f(getUniformLocation(program, "blurYOffset"), blurYOffset)
        pushBlurFactorTo(program)
    }

    /**
     * Ignored in CLEAR mode, so the factor stays 0 there.
     */
    fun setBlurFactor(value: Float) {
        if (isBlurMode())
            blurFactor = value
    }

    fun isBlurMode() = (mode == Effect.BLUR)

    fun pushBlurFactorTo(program: Int) {
        val innerBlurFactor = getUniformLocation(program, "innerHovalBlurFactor")
        setUniform1f(innerBlurFactor, blurFactor)
    }

    fun setBlurOffsets(width: Int, height: Int) {
        // Integer division truncates first: width 1080 gives 1080/480 = 2, then 5.0, and any width
        // under 480 gives 0.
        blurXOffset = width / 480 * 2.5f
        blurYOffset = height / 640 * 2.5f
    }

    private fun computeKernel() {
        val size = kernelSize
        val radius = kernelRadius

        val weights = Array(size) { DoubleArray(size) }
        var sum = 0.0
        // Weights at or below 60% of the centre weight are dropped from the kernel.
        val minValue = computeGaussian(0, 0) * 0.6
        for (x in -radius..radius) {
            for (y in -radius..radius) {
                var curKer = (computeGaussian(x, y))

                // The cut falls between squared distances 9 and 10: (3,0) has exp(-0.5), about
                // 0.61 of the centre weight, and stays, while (3,1) has about 0.57 and is zeroed.
                if (curKer <= minValue)
                    curKer = 0.0

                weights[x + radius][y + radius] =
                    curKer
                sum += curKer
            }

        }

        for (x in 0 until size) {
            val rowNumber = x + 1
            var i = 0
            do {
                var nextColumn = i + 1

                // Dividing by the sum of kept weights makes the kernel add up to 1, and row x
                // lands at kernel[x*7 + i].
                weights[x][i] = (weights[x][i] / sum)
                this.kernel[i + (-1 + rowNumber) * kernelSize] = weights[x][i].toFloat()

                i = nextColumn

            } while (nextColumn < size)
        }
    }

    private fun computeGaussian(x: Int, y: Int): Double {
        // The exponent is -(x²+y²)/(2σ²) with σ = 3, so 18 = 2·9.
        val powNumber = -(x * x + y * y) / 18.0
        val numerator: Double = Math.E.pow(powNumber)
        val denominator: Double = 2 * Math.PI * 9
        return numerator/denominator
    }

    companion object
}
