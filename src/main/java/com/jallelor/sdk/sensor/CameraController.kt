package com.jallelor.sdk.sensor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import com.jallelor.sdk.capture.FrameSink as CheckpointSink
import com.jallelor.sdk.checkpoint.HoldCheckpointData
import com.jallelor.sdk.bytes.AnalysisStatus
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.event.CameraStates
import com.jallelor.sdk.event.CropRect
import com.jallelor.sdk.event.FrameSource
import com.jallelor.sdk.event.Message
import com.jallelor.sdk.event.ProgressHolder
import com.jallelor.sdk.event.Result3
import com.jallelor.sdk.event.SdkEvents
import com.jallelor.sdk.event.toTarget
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.flow2.FlowHost
import com.jallelor.sdk.flow2.FlowSource
import com.jallelor.sdk.session.EventStream
import com.jallelor.sdk.session.SessionConfig
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The face-capture controller of the capture screen. Once the camera's session is known it runs a
 * [FaceCapture] over the camera's frames (through a [FrameSink]): each frame is turned upright, its
 * face found ([FaceFeatureExtractor]) and analysed ([analysis], the [FlowHolder]). Then:
 * - the frame goes to the encoder ([encoderFrames]) with the face's rect, normalised to the frame;
 * - the analysis's status goes to the preview presenter ([FlowSource.previewStates]), with the face
 *   crop and its brightness;
 * - the face's crop rect and the capture events go to the capture presenter ([RectEmitLambda]),
 *   and each READY frame moves the capture's progress, up to [frameCount] frames.
 */
internal class CameraController(
    private val context: Context,
    internal val options: AssuranceOptions,
    private val config: SessionConfig,
    private val cameraState: StateFlow<CameraSession?>,
    private val frames: Flow<CameraFrame2>,
    private val rotation: StateFlow<Int?>,
    private val orientation: StateFlow<Orientation>,
    internal val analysis: FrameSource,
    private val capture: FlowHost,
    private val preview: FlowSource,
    private val encoder: CaptureSession,
    private val encoderFrames: MutableSharedFlow<CameraStates>,
    internal val frameCount: Int,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(dispatcher), EventStream, CheckpointSink {

    /** The capture's failures. */
    internal val failures = MutableSharedFlow<Result3>(extraBufferCapacity = 8)

    /** What the capture reports to the session (each face found). */
    internal val messages = MutableSharedFlow<Message>(extraBufferCapacity = 64)

    internal val features = MutableSharedFlow<FaceFeature>(extraBufferCapacity = 8)

    internal val bitmaps = MutableSharedFlow<Bitmap>(extraBufferCapacity = 1)

    /** The face detector's rates. */
    internal val detectionRates = MutableStateFlow(Duration.initial())

    internal var facesDetected = 0
        private set

    internal var faceCaptureScope: FaceCaptureScope? = null
        private set

    private var readyFrames = 0

    /** Each frame's status, as the analysis (and, once it runs, the staged capture) gives it. */
    internal val statuses = MutableSharedFlow<AnalysisStatus>(extraBufferCapacity = 8)

    internal val previewSize = MutableStateFlow<Size?>(null)

    /** The staged capture, once the capture step has started it (CaptureController). */
    @Volatile
    internal var staged: CaptureSession2? = null

    /** What the staged capture's hold gave, once it has finished. */
    internal var checkpoint: HoldCheckpointData? = null
        private set

    fun start() {
        launch {
            val session = cameraState.filterNotNull().first()
            val scope = FaceCapture(context, session, config, FaceFeatureExtractor(this@CameraController), rotation,
                failures, messages, features, bitmaps, this@CameraController, dispatcher)
            faceCaptureScope = scope
            OrientationCollection(orientation, this@CameraController).launchInScope(this)
            FrameSink(cameraState.map { FrameSink.State(it != null) }, frames, scope).start(this)
        }
    }

    /** The analysis of one upright frame and its face: see the class. */
    internal suspend fun analyze(frame: CameraFrame2, bitmap: Bitmap, face: FaceFeature?) {
        var status = analysis.analyzeFrame(bitmap, face)?.getState() ?: AnalysisStatus.NO_FACE
        val bounds = face?.bounds
        val stage = minOf(readyFrames / FRAMES_PER_STAGE, LAST_STAGE)
        status = staged?.analyzeFrame(frame, bitmap, face, bounds ?: RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
            status, stage, LAST_STAGE, FRAMES_PER_STAGE, true, HOLD_MS) ?: status
        statuses.emit(status)
        val normalised = normalised(bounds, bitmap)
        encoderFrames.emit(CameraStates.Frame(frame, CameraStates.Frame.Metadata(System.currentTimeMillis()),
            face != null, normalised, false, frameCount))
        preview.previewStates.emit(status.toTarget())
        analysis.getCurrentBitmap()?.let { preview.flowSource.emit(it) }
        analysis.getBrightness()?.let { preview.previewEvents.emit(SdkEvents.PreviewEventA.Brightness(it)) }
        if (bounds != null && normalised != null) {
            val rect = Rect()
            bounds.roundOut(rect)
            RectEmitLambda(this, rect, normalised).emitPhases()
        }
        if (status == AnalysisStatus.READY && readyFrames < frameCount) {
            readyFrames++
            capture.progressEvents.emit(ProgressHolder.CaptureEventB(readyFrames.toDouble() / frameCount))
            if (readyFrames == frameCount) capture.captureEvents.emit(ProgressHolder.CaptureEventA.FlagEvent(true))
        }
    }

    fun updatePreviewSize(size: Size) {
        previewSize.value = size
    }

    /** A stage's best frame goes to the encoder again, as a duplicate that does not count. */
    internal suspend fun onBestFrame(probe: Probe) {
        encoderFrames.emit(CameraStates.Frame(probe.camera, CameraStates.Frame.Metadata(System.currentTimeMillis()),
            probe.faceFeature != null, normalised(probe.faceFeature?.bounds, probe.bitmap), true, frameCount))
    }

    override fun onCheckpoint(data: HoldCheckpointData) {
        checkpoint = data
    }

    fun cropRectFlow(): MutableStateFlow<CropRect?> = capture.cropRects

    fun eventFlow(): MutableSharedFlow<ProgressHolder.CaptureEventA> = capture.captureEvents

    /** The capture's encoder session. */
    fun cameraSession(): CaptureSession = encoder

    override fun onAttached() {}

    override fun onFrameProcessingStarted() {}

    override fun onFaceDetected() {
        facesDetected++
    }

    override fun reportTimings(intervals: Duration, rates: Duration) {
        detectionRates.value = rates
    }

    private fun normalised(bounds: RectF?, bitmap: Bitmap) = bounds?.let {
        RectF(it.left / bitmap.width, it.top / bitmap.height, it.right / bitmap.width, it.bottom / bitmap.height)
    }

    override fun doStop() {
        faceCaptureScope?.doStop()
        analysis.doStop()
        super.doStop()
    }

    companion object {
        /** The staged capture: three stages of ten frames, the last held for two seconds. */
        const val FRAMES_PER_STAGE = 10
        const val LAST_STAGE = 2
        const val HOLD_MS = 2000
    }
}
