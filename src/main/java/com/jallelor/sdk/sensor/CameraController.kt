package com.jallelor.sdk.sensor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import com.jallelor.sdk.capture.FrameSink as CheckpointSink
import com.jallelor.sdk.abstract_.ValueHolder
import com.jallelor.sdk.checkpoint.HoldCheckpointData
import com.jallelor.sdk.bytes.AnalysisStatus
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.doubles.EventPayload
import com.jallelor.sdk.event.CameraState
import com.jallelor.sdk.event.CameraStates
import com.jallelor.sdk.event.CropRect
import com.jallelor.sdk.event.FrameSource
import com.jallelor.sdk.event.Message
import com.jallelor.sdk.event.MeteringAreaDefined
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
 * - the analysis's figures, its status and the light level go out as [Message.SendLuxData];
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
    /** What the staged capture's hold gave, once it has finished: the metrics graph's hold holder. */
    internal val checkpoint: ValueHolder<HoldCheckpointData> = ValueHolder(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(dispatcher), EventStream, CheckpointSink {

    /** The capture's failures (the last kept for late collectors). */
    internal val failures = MutableSharedFlow<Result3>(replay = 1, extraBufferCapacity = 8)

    /** What the capture reports to the session: each face found, each frame's figures and light level. */
    internal val messages = MutableSharedFlow<Message>(extraBufferCapacity = 64)

    internal val features = MutableSharedFlow<FaceFeature>(extraBufferCapacity = 8)

    internal val bitmaps = MutableSharedFlow<Bitmap>(extraBufferCapacity = 1)

    /** The face detector's rates. */
    internal val detectionRates = MutableStateFlow(Duration.initial())

    internal var facesDetected = 0
        private set

    internal var faceCaptureScope: FaceCaptureScope? = null
        private set

    private val frameHandler = FaceFrameHandler(this, config)

    /** The face's centre, its regions, and its bounds with the normalised rect (FaceFrameHandler). */
    internal val centreMovedFlow = MutableSharedFlow<Pair<Double, Double>>(extraBufferCapacity = 8)

    internal val faceRectsFlow = MutableSharedFlow<FaceRects>(extraBufferCapacity = 8)

    internal val faceBoundsFlow = MutableSharedFlow<Pair<Rect, RectF>>(extraBufferCapacity = 8)

    /** Whether the encoder runs, and whether the staged capture has started. */
    internal inner class CaptureState {
        val isRunning: Boolean get() = encoder.isRunning
        val isActive: Boolean get() = staged != null
    }

    internal val captureState = CaptureState()

    /** Each frame's status, as the analysis (and, once it runs, the staged capture) gives it. */
    internal val statuses = MutableSharedFlow<AnalysisStatus>(extraBufferCapacity = 8)

    internal val previewSize = MutableStateFlow<Size?>(null)

    /** Each staged best frame's camera state, metering area and last-stage flag (StateCollector). */
    internal val cameraStateFlow = MutableSharedFlow<CameraState>(extraBufferCapacity = 8)

    internal val meteringFlow = MutableSharedFlow<MeteringAreaDefined>(extraBufferCapacity = 8)

    internal val flagFlow = MutableSharedFlow<ProgressHolder.CaptureEventA.FlagEvent>(extraBufferCapacity = 8)

    /** The staged capture, once the capture step has started it (CaptureController). */
    @Volatile
    internal var staged: CaptureSession2? = null

    fun start() {
        OrientationCollection(orientation, this).launchInScope(this)
        launch {
            val session = cameraState.filterNotNull().first()
            val scope = FaceCapture(context, session, config, FaceFeatureExtractor(this@CameraController), rotation,
                failures, messages, features, bitmaps, this@CameraController, dispatcher)
            faceCaptureScope = scope
            launch { faceBoundsFlow.collect { RectEmitLambda(this@CameraController, it.first, it.second).emitPhases() } }
            launch { faceRectsFlow.collect { capture.captureEvents.emit(ProgressHolder.CaptureEventA.RectsEvent(
                it.interestFaceRect, it.leftEyeRect, it.rightEyeRect, it.boundingBoxRect)) } }
            FrameSink(cameraState.map { FrameSink.State(it != null) }, frames, scope).start(this)
        }
    }

    /** The analysis of one upright frame and its face: see the class. */
    internal suspend fun analyze(frame: CameraFrame2, bitmap: Bitmap, face: FaceFeature?) {
        val bounds = face?.bounds
        val normalised = normalised(bounds, bitmap)
        val result = analysis.analyzeFrame(bitmap, face)
        val status = frameHandler.analyzeFrame(frame, bitmap, face, normalised ?: RectF(0f, 0f, 1f, 1f),
            result?.getState() ?: AnalysisStatus.NO_FACE, bitmap.width, bitmap.height, rotation.value ?: 0)
        statuses.emit(status)
        // The analysis's figures with the status and the light level, for the session.
        result?.let { messages.emit(Message.SendLuxData(EventPayload(it.getConfig(), System.currentTimeMillis(), status.name, analysis.getLightLevel()))) }
        encoderFrames.emit(CameraStates.Frame(frame, CameraStates.Frame.Metadata(System.currentTimeMillis()),
            face != null, normalised, false, frameCount))
        // The end of the staged capture's hold is no guidance.
        if (status != AnalysisStatus.END_FACE_PATH) preview.previewStates.emit(status.toTarget())
        analysis.getCurrentBitmap()?.let { preview.flowSource.emit(it) }
        analysis.getBrightness()?.let { preview.previewEvents.emit(SdkEvents.PreviewEventA.Brightness(it)) }
        if (bounds != null && normalised != null) {
            val rect = Rect()
            bounds.roundOut(rect)
            frameHandler.updateBounds(rect, normalised)
            frameHandler.updateRegions(rect, null, null, Rect(0, 0, bitmap.width, bitmap.height))
            frameHandler.onCentreMoved(normalised.centerX().toDouble(), normalised.centerY().toDouble())
        }
        val ready = config.listenerHolder
        if (status == AnalysisStatus.READY && ready.frameCount < frameCount) {
            ready.frameCount++
            capture.progressEvents.emit(ProgressHolder.CaptureEventB(ready.frameCount.toDouble() / frameCount))
            if (ready.frameCount == frameCount) capture.captureEvents.emit(ProgressHolder.CaptureEventA.FlagEvent(true))
        }
    }

    /**
     * The status of a frame: once the staged capture runs, and while the capture is active, it
     * takes the frame at the stage the ready frames have reached (END_FACE_PATH once its hold ends).
     */
    internal fun buildStatus(
        cameraFrame: CameraFrame2, frameBitmap: Bitmap, mFaceFeatures: FaceFeature?, boundsCentreRect: RectF,
        updatedFaceResult: AnalysisStatus, width: Int, height: Int, orientation: Int, isCameraActivityActive: Boolean, frameNo: Int,
    ): AnalysisStatus {
        val capture = staged ?: return updatedFaceResult
        if (!isCameraActivityActive) return updatedFaceResult
        return capture.analyzeFrame(cameraFrame, frameBitmap, mFaceFeatures, boundsCentreRect, updatedFaceResult,
            minOf(frameNo / FRAMES_PER_STAGE, LAST_STAGE), LAST_STAGE, FRAMES_PER_STAGE, true, HOLD_MS)
    }

    fun updatePreviewSize(size: Size) {
        previewSize.value = size
    }

    /** The capture presenter, once the face capture runs on the camera's session (SizeEmitter). */
    fun session(): FlowHost? = capture.takeIf { faceCaptureScope != null }

    /** The preview size the capture presenter lays the face's crop out in. */
    fun previewTarget(): Size? = previewSize.value

    /**
     * A stage's best frame (StateCollector) goes to the encoder again, as a duplicate that does not
     * count: the probe's bitmap is already upright, so the face capture's [rotation] is not applied again.
     */
    @Suppress("UNUSED_PARAMETER")
    internal suspend fun processFrame(probe: Probe, rotation: Int) {
        encoderFrames.emit(CameraStates.Frame(probe.camera, CameraStates.Frame.Metadata(System.currentTimeMillis()),
            probe.faceFeature != null, normalised(probe.faceFeature?.bounds, probe.bitmap), true, frameCount))
    }

    override fun onCheckpoint(data: HoldCheckpointData) {
        checkpoint.value = data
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

internal fun sessionFor(owner: CameraController): CameraController.CaptureState = owner.captureState

internal fun captureCallbackFor(owner: CameraController): CameraController = owner
