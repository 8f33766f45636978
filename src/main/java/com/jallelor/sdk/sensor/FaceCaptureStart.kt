/*
 * Wires one face-capture run for the capture screen. It builds a session config, the analysis, the
 * CameraController, the motion sampler and the CaptureController that steps through the capture.
 * It then launches collectors in the caller's scope that forward preview sizes, layout pairs,
 * camera sessions and frame statuses. The returned object holds the controller, its steps, the
 * debug status and the layout, in that order. The steps are sent the camera permission only after
 * the controller, the sampler and the staged capture exist.
 */
package com.jallelor.sdk.sensor

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Size
import com.jallelor.sdk.abstract_.ValueHolder
import com.jallelor.sdk.buffers.CaptureSessionManager
import com.jallelor.sdk.checkpoint.HoldCheckpointData
import com.jallelor.sdk.cameray.Callback
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.event.CameraEvent
import com.jallelor.sdk.event.CameraStates
import com.jallelor.sdk.event.ProgressHolder
import com.jallelor.sdk.face.FaceFeatureDetector
import com.jallelor.sdk.flow2.FlowHost
import com.jallelor.sdk.flow2.FlowSource
import com.jallelor.sdk.request.AssuranceRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** The capture screen's face capture: the controller, its steps and its debug status. */
internal class FaceCaptureStart(
    val controller: CameraController, val steps: CaptureController, val status: CameraPreview, val layout: AnalysisScope,
) {
    companion object {
        /**
         * Builds the face capture over the camera's flows for the screen's presenters and encoder,
         * and starts its steps: the camera permission is granted.
         */
        fun start(
            scope: CoroutineScope, context: Context, options: AssuranceOptions, token: String, url: String,
            request: AssuranceRequest, sensors: SensorTypes, rotation: Int, cameraState: StateFlow<CameraSession?>,
            previewSize: StateFlow<Size?>, frames: MutableSharedFlow<CameraFrame2>, callback: StateFlow<Callback?>,
            cameraEvents: MutableSharedFlow<CameraEvent>, encoderInfo: StateFlow<String>, capture: FlowHost, preview: FlowSource,
            encoder: CaptureSession, encoderFrames: MutableSharedFlow<CameraStates>, hold: ValueHolder<HoldCheckpointData>,
        ): FaceCaptureStart {
            // One config serves the analysis, the controller, the sampler's period and the steps,
            // so its token and endpoint apply to all of them.
            val config = CaptureConfig.sessionConfig(token, url)
            val analysis = FlowHolder(context, MutableStateFlow(config), MutableSharedFlow(extraBufferCapacity = 8), callback,
                cameraEvents, request)
            // The rotation indexes Orientation.values() directly, so it must lie between 0 and the
            // number of entries minus one, or this throws ArrayIndexOutOfBoundsException.
            val orientation = MutableStateFlow(Orientation.values()[rotation])
            // The rotation is handed on as a fixed flow, so it does not change after start.
            // FRAME_COUNT is 10 × (2 + 1) = 30 frames, and the checkpoint is written into hold.
            val controller = CameraController(context, options, config, cameraState, frames, MutableStateFlow(rotation),
                orientation, analysis, capture, preview, encoder, encoderFrames,
                CaptureConfig.FRAME_COUNT, hold)
            val motion = MutableSharedFlow<FloatSnapshot>(extraBufferCapacity = 64)
            // The last flow is 1,000,000 divided by motionSampleRate in Long arithmetic: a rate of
            // 50 gives 20,000, and a rate of 0 throws ArithmeticException.
            val sampler = SensorSamplingController(context, motion, MutableStateFlow(sensors), sensors,
                MutableStateFlow(1_000_000L / config.motionConfig.motionSampleRate))
            // The session manager reads the same motion flow the sampler writes to. The staged
            // capture reaches the controller only when startCapture sets its staged field.
            val steps = CaptureController(controller, CaptureSessionManager(sampler, motion, MutableStateFlow(0L)),
                config, CaptureSession2(MutableSharedFlow(extraBufferCapacity = 8), controller))
            // The camera's preview sizes reach the controller (its steps' dimensions).
            scope.launch { previewSize.filterNotNull().collect(SizeEmitter(controller)) }
            // Each (preview size, orientation) pair lays the camera's picture out in the display (AnalysisScope).
            val layout = AnalysisScope(context, rotation)
            // Waits for the first non-null camera session. After that, combine re-pairs each new
            // preview size with the latest orientation, and the reverse.
            scope.launch {
                val camera = cameraState.filterNotNull().first()
                previewSize.filterNotNull().combine(orientation, SizeOrientationPairer()::pairSizeAndOrientation)
                    .collect(AnalysisScope.PreviewSizeCollector(layout, camera, config))
            }
            // Moves the machine from Idle to Camera with CameraPermissionOk. A second
            // CameraPermission in Camera has no handler and changes nothing.
            steps.machine.transition(CaptureController.Input.CameraPermission)
            // Each camera session, with the session's config, reaches the preview presenter.
            scope.launch { cameraState.filterNotNull().map { config to it }.collect(PairFlowCollector(preview, preview)) }
            // Each analysed frame's status is a tick of the capture presenter.
            scope.launch { controller.statuses.collect { capture.requests.value = ProgressHolder.CaptureRequest2(it) } }
            // The display size is read once here, so a later change of the display does not reach
            // the status lines.
            val display = context.resources.displayMetrics
            val status = CameraPreview(scope, cameraState, previewSize, MutableStateFlow(Size(display.widthPixels, display.heightPixels)),
                callback, encoderInfo, MutableStateFlow(FaceFeatureDetector::class.java.simpleName), controller.features)
            return FaceCaptureStart(controller, steps, status, layout)
        }
    }
}
