package com.jallelor.sdk.sensor

import android.graphics.Rect

/** The face's regions in a frame, for the debug overlay. */
internal data class FaceRects(
    val interestFaceRect: Rect?,
    val leftEyeRect: Rect?,
    val rightEyeRect: Rect?,
    val boundingBoxRect: Rect?,
)
