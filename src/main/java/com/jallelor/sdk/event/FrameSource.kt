package com.jallelor.sdk.event

import android.graphics.Bitmap
import com.jallelor.sdk.bytes.SessionHolder
import com.jallelor.sdk.face.model.FaceFeature

/** The face analysis of the capture (sensor.FlowHolder): each frame's status, its face crop and the light. */
interface FrameSource {
    fun analyzeFrame(bitmap: Bitmap, face: FaceFeature?): SessionHolder?

    fun getCurrentBitmap(): Bitmap?

    fun getBrightness(): Double?

    fun getLightLevel(): Float

    fun getStatus(): String?

    fun doStop()
}
