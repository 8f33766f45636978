package com.jallelor.sdk.sensor

import android.graphics.RectF

/**
 * Data class representing the data accompanying each held frame.
 *
 * @param startTimeFPS the start time assigned to the frame
 * @param timestamp the frame's timestamp
 * @param isSupplementary whether or not this frame is supplementary
 * @param faceRectFNormalised the normalised location of the face in the frame
 */
data class HeldFrameData(
    val startTimeFPS: Long,
    val timestamp: Long,
    val isSupplementary: Boolean,
    val faceRectFNormalised: RectF?
)
