package com.jallelor.sdk.analysis

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.bytes.AnalysisStatus
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.face.model.FaceFeature

/** Takes each analysed frame of a staged capture and answers the status the capture goes on with. */
interface FrameAnalyzer {
    fun analyzeFrame(
        cameraFrame: CameraFrame2,
        bitmap: Bitmap,
        faceFeature: FaceFeature?,
        bounds: RectF,
        status: AnalysisStatus,
        stage: Int,
        lastStage: Int,
        maxStageFrames: Int,
        startHoldTimer: Boolean,
        holdDurationMs: Int
    ): AnalysisStatus
}
