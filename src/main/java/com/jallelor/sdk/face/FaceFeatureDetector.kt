package com.jallelor.sdk.face

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.media.FaceDetector
import com.jallelor.sdk.face.model.FaceFeature

/**
 * Finds the most confident face of a frame with the platform face detector, which takes RGB_565
 * bitmaps of even width. The bounds are the square of twice the eyes distance around the point
 * between the eyes.
 */
class FaceFeatureDetector {

    fun detect(bitmap: Bitmap): FaceFeature? {
        val width = bitmap.width and 1.inv()
        if (width == 0 || bitmap.height == 0) return null
        val input = Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.height).copy(Bitmap.Config.RGB_565, false)
        val faces = arrayOfNulls<FaceDetector.Face>(1)
        if (FaceDetector(width, input.height, 1).findFaces(input, faces) == 0) return null
        val face = faces[0] ?: return null
        if (face.confidence() < FaceDetector.Face.CONFIDENCE_THRESHOLD) return null
        val mid = PointF()
        face.getMidPoint(mid)
        val eyes = face.eyesDistance()
        return FaceFeature(RectF(mid.x - eyes, mid.y - eyes, mid.x + eyes, mid.y + eyes), eyes.toDouble())
    }
}
