package com.jallelor.sdk.core

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import com.jallelor.sdk.bytes.AnalysisStatus
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.face.model.FaceFeature

/** The face capture's camera session: what it tells of each analysed frame. */
internal interface CameraSession {

    /** Told of each analysed frame (sensor.FaceFrameHandler): its status, the face's bounds, regions and centre. */
    interface FrameListener {
        fun analyzeFrame(
            cameraFrame: CameraFrame2,
            frameBitmap: Bitmap,
            mFaceFeatures: FaceFeature?,
            boundsCentreRect: RectF,
            updatedFaceResult: AnalysisStatus,
            width: Int,
            height: Int,
            orientation: Int,
        ): AnalysisStatus

        fun updateBounds(faceRect: Rect, centre: RectF)

        fun updateRegions(interestFaceRect: Rect?, leftEyeRect: Rect?, rightEyeRect: Rect?, boundingBoxRect: Rect?)

        fun onCentreMoved(x: Double, y: Double)
    }
}
