package com.jallelor.sdk.sensor

import com.jallelor.sdk.cameray.Callback

internal class CameraStatusSuspend(private val statusOwner: CameraPreview) {
    // Records the camera SDK in its status slot, then reports it
    suspend fun sendCameraStatus(callback: Callback?) {
        // A null callback shows N/A in its slot but "null" in the sent status.
        CameraPreview.statuses(statusOwner)[CameraPreview.DetectorType.CAMERA_SDK.ordinal] = "Camera: ${callback ?: "N/A"}"
        CameraPreview.sendStatus(statusOwner, "cameraSDK $callback")
    }
}
