package com.jallelor.sdk.sensor

internal class EncoderStatusSuspend(private val encoderOwner: CameraPreview) {
    // Records the encoder type in its status slot, then reports it
    suspend fun sendEncoderStatus(encoderType: String?) {
        // The slot index follows enum order; a null type is stored as "Encoder: null".
        CameraPreview.statuses(encoderOwner)[CameraPreview.DetectorType.ENCODER.ordinal] = "Encoder: $encoderType"
        CameraPreview.sendStatus(encoderOwner, "encoderType",)
    }
}
