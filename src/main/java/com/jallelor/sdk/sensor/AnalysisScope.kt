package com.jallelor.sdk.sensor

import android.content.Context
import android.util.Size
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.core.CaptureSession
import com.jallelor.sdk.event.progress.ProgressEvent
import com.jallelor.sdk.session.SessionConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The camera's layout in the preview: each (preview size, orientation) pair of the camera lays the
 * camera's picture out again ([PreviewSizeCollector]); [stateFlow] holds the latest rect.
 */
internal class AnalysisScope(val context: Context, val sensorRotation: Int) {

    /** The preview's area; the display's size while none is known. */
    var previewSize: Size? = null

    /** The last session built, before it starts. */
    var cameraSession: CaptureSession? = null

    val stateFlow = MutableStateFlow<com.jallelor.sdk.capture.CaptureSession?>(null)

    val eventFlow = MutableSharedFlow<ProgressEvent>(extraBufferCapacity = 8)

    /**
     * Each emitted size and orientation pair builds and starts a new capture session, bound to the
     * pair's size and using the pair's orientation.
     */
    class PreviewSizeCollector(
        private val preview: AnalysisScope,
        private val cameraSource: CameraSession,
        private val captureConfig: SessionConfig,
    ) : FlowCollector<Pair<Size, Orientation>> {
        override suspend fun emit(value: Pair<Size, Orientation>) {
            // Fall back to the display size when no preview size is known yet
            val previewSize = preview.previewSize ?: preview.context.resources.displayMetrics.let {
                Size(it.widthPixels, it.heightPixels)
            }
            // The session is stored on the scope before start runs, so the scope holds it even if
            // start suspends or throws.
            val session = CaptureSession(
                context = preview.context,
                cameraSource = cameraSource,
                bindTo = value.first,
                previewSize = previewSize,
                listener = captureConfig.listenerHolder,
                rotation = preview.sensorRotation,
                orientation = value.second
            ).also { preview.cameraSession = it }
            preview.stateFlow.emit(session.start())
        }
    }

    class FlowEmitLambda(private val preview: AnalysisScope, private val startX: Double, private val startY: Double) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // Each call emits one progress event carrying the start coordinates.
            preview.eventFlow.emit(ProgressEvent(startX, startY))
        }
    }

}
