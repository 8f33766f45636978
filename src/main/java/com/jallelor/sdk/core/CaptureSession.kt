package com.jallelor.sdk.core

import android.content.Context
import android.util.Size
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.preview.PreviewCropper

/**
 * The camera's picture laid out in the preview (sensor.AnalysisScope builds one for each preview
 * size and orientation): [start] gives the rect, centred in [previewSize], that the camera's
 * [bindTo] size fills with its aspect ratio kept ([PreviewCropper.cropForOrientation]).
 */
internal class CaptureSession(
    val context: Context,
    val cameraSource: CameraSession,
    val bindTo: Size,
    val previewSize: Size,
    val listener: ListenerHolder,
    val rotation: Int,
    val orientation: Orientation,
) {
    fun start(): com.jallelor.sdk.capture.CaptureSession =
        PreviewCropper.cropForOrientation(bindTo, previewSize.width, previewSize.height, orientation)
}
