/*
 * Finds the face in each camera frame while processing is switched on and hands the upright bitmap
 * and the face to its CameraController. Frames reach process, which drops them until
 * startProcessing has run. Each kept frame goes to processFrame and then to handleFrame with a
 * running number, and processBitmap routes the result to the controller's analyze.
 */
package com.jallelor.sdk.sensor

import android.content.Context
import android.graphics.Bitmap
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.event.FeatureExtractionApi
import com.jallelor.sdk.event.Message
import com.jallelor.sdk.event.Result3
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.session.SessionConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The capture's [FaceCaptureScope]: while the camera is ready, finds the face of each frame and
 * hands the upright bitmap and the face to its [CameraController]'s analysis.
 */
internal class FaceCapture(
    context: Context,
    cameraSource: CameraSession,
    config: SessionConfig,
    analyzer: FeatureExtractionApi,
    rotationState: StateFlow<Int?>,
    events: MutableSharedFlow<Result3>,
    outputs: MutableSharedFlow<Message>,
    featureFlow: MutableSharedFlow<FaceFeature>,
    bitmapState: MutableSharedFlow<Bitmap>,
    private val controller: CameraController,
    dispatcher: CoroutineDispatcher,
) : FaceCaptureScope(context, cameraSource, config, analyzer, rotationState, events, outputs, featureFlow, bitmapState, dispatcher) {

    @Volatile
    private var processing = false

    /**
     * Not reset by stopProcessing, so numbering carries on after a restart; frames dropped while
     * stopped are not counted.
     */
    private var frameIndex = 0

    override suspend fun process(frame: CameraFrame2) {
        if (!processing) return
        processFrame(frame)
        // The pre-increment numbers the first processed frame 1, the next 2, and so on.
        handleFrame(frame, ++frameIndex)
    }

    override fun startProcessing() {
        processing = true
    }

    override fun stopProcessing() {
        processing = false
    }

    /**
     * A null face still reaches analyze, which then reports no face and gives the encoder no
     * normalised rect.
     */
    override suspend fun processBitmap(frame: CameraFrame2, bitmap: Bitmap, faceFeature: FaceFeature?) =
        controller.analyze(frame, bitmap, faceFeature)
}
