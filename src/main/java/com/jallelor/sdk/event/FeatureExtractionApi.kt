package com.jallelor.sdk.event

import android.graphics.Bitmap
import com.jallelor.sdk.face.model.FaceFeature

/** Finds the face of a frame's bitmap; null when there is none. */
interface FeatureExtractionApi {
    suspend fun detectFeature(bitmap: Bitmap): FaceFeature?
}
