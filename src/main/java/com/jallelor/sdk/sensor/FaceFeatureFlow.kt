package com.jallelor.sdk.sensor

import com.jallelor.sdk.face.model.FaceFeature

internal class FaceFeatureFlow(private val session: CameraPreview) {
    // Writes the current face feature bounds into the status slot, then reports the update.
    suspend fun processFaceFeature(feature: FaceFeature?) {
        // A null feature shows "N/A"; the slot index is FACE_FEATURE's enum ordinal.
        session.statusStrings[CameraPreview.DetectorType.FACE_FEATURE.ordinal] = "Face feature: ${feature?.bounds ?: "N/A"}"
        session.reportStatus("faceFeatureFlow")
    }
}
