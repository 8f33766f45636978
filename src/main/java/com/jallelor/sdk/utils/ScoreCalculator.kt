/*
 * calculate weights each pixel's red, green and blue into a grey level, applies a four-neighbour
 * Laplacian at every interior pixel and returns the population variance of those responses.
 */
package com.jallelor.sdk.utils

import android.graphics.Bitmap

/**
 * Sharpness of a bitmap: the variance of the Laplacian over its grey levels. A blurred image
 * scores low.
 */
class ScoreCalculator {
    fun calculate(bitmap: Bitmap): Double {
        val w = bitmap.width
        val h = bitmap.height
        // With a side under 3 there is no interior pixel, and n would be 0.
        if (w < 3 || h < 3) return 0.0
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val grey = DoubleArray(pixels.size) {
            val p = pixels[it]
            0.299 * ((p shr 16) and 0xff) + 0.587 * ((p shr 8) and 0xff) + 0.114 * (p and 0xff)
        }
        var sum = 0.0
        var sumSq = 0.0
        var n = 0
        for (y in 1 until h - 1) for (x in 1 until w - 1) {
            val i = y * w + x
            // A flat patch gives 0: four neighbours of 100 minus 4 × 100.
            val lap = grey[i - 1] + grey[i + 1] + grey[i - w] + grey[i + w] - 4 * grey[i]
            sum += lap
            sumSq += lap * lap
            n++
        }
        val mean = sum / n
        return sumSq / n - mean * mean
    }
}
