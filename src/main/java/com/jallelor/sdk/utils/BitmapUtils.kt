/*
 * bitmapFrom keeps a null image as null and hands any other to orientedBitmap, which returns a
 * rotated copy, or the same bitmap for ROTATION_0.
 */
package com.jallelor.sdk.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import com.jallelor.sdk.cameray.Orientation

/** Turns a frame's bitmap upright for the display's rotation. */
internal object BitmapUtils {
    fun bitmapFrom(image: Bitmap?, orientation: Orientation): Bitmap? = image?.let { orientedBitmap(it, orientation) }

    fun orientedBitmap(image: Bitmap, orientation: Orientation): Bitmap {
        if (orientation == Orientation.ROTATION_0) return image
        // Ordinal 2 gives -180 degrees.
        val matrix = Matrix().apply { postRotate(-90f * orientation.ordinal) }
        return Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, false)
    }
}
