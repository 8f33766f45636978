package com.jallelor.sdk.utils

import android.util.Size

/**
 * Where an image lies when it fills a canvas, keeping its aspect (centre crop), as fractions of
 * the image: what the mask layer (blur.MaskLayer) writes into the crop uniforms.
 */
object AspectMath {

    /**
     * Keys summing to 6: the visible width and height fractions of the image (args[1]) filling
     * the canvas (args[0]); 5: the left and right edges of the visible part; any other sum: the
     * fraction args[0] placed between args[1] and args[2].
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any = when (key + check) {
        6 -> filling(args[0] as Size, args[1] as Size)
        5 -> filling(args[0] as Size, args[1] as Size)[0].let { floatArrayOf((1f - it) / 2f, (1f + it) / 2f) }
        else -> {
            val value = (args[0] as Number).toFloat()
            val from = (args[1] as Number).toFloat()
            val to = (args[2] as Number).toFloat()
            from + value * (to - from)
        }
    }

    private fun filling(canvas: Size, image: Size): FloatArray {
        val scale = maxOf(canvas.width.toFloat() / image.width, canvas.height.toFloat() / image.height)
        return floatArrayOf(canvas.width / (image.width * scale), canvas.height / (image.height * scale))
    }
}
