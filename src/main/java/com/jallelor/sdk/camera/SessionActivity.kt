package com.jallelor.sdk.camera

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import com.jallelor.sdk.bytes.AnalysisStatus
import com.jallelor.sdk.event.Result3
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.Size
import android.view.TextureView
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import com.jallelor.sdk.CancelReason
import com.jallelor.sdk.Canceler
import com.jallelor.sdk.JalleLorCallbackLauncher
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.R
import com.jallelor.sdk.abstract_.ElapsedTimer
import com.jallelor.sdk.cameray.CameraFacing
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.checks.StreamStateHandler
import com.jallelor.sdk.codec.CodecSelector
import com.jallelor.sdk.codec.EncodedBytes
import com.jallelor.sdk.codec.EncoderSession
import com.jallelor.sdk.core.DeviceInfo
import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.event.CameraEvent
import com.jallelor.sdk.event.CameraStates
import com.jallelor.sdk.event.CropModels
import com.jallelor.sdk.event.EncodedFrame
import com.jallelor.sdk.event.ExposureState
import com.jallelor.sdk.event.FrameEncoded
import com.jallelor.sdk.event.OperationResult
import com.jallelor.sdk.event.Outcome
import com.jallelor.sdk.event.Result2
import com.jallelor.sdk.flow2.FlowHost
import com.jallelor.sdk.flow2.FlowSource
import com.jallelor.sdk.interface_transitions.ClaimStateCollector
import com.jallelor.sdk.interface_transitions.notifyError
import com.jallelor.sdk.interface_transitions.ProofScope
import com.jallelor.sdk.checks.BatteryChargingSensor
import com.jallelor.sdk.checks.LowRamCheck
import com.jallelor.sdk.event.Message
import com.jallelor.sdk.protected_.FaceOverlayView
import com.jallelor.sdk.request.AssuranceRequest
import com.jallelor.sdk.returns.ClientResult
import com.jallelor.sdk.sensor.CameraPreviewScope
import com.jallelor.sdk.sensor.CaptureConfig
import com.jallelor.sdk.sensor.CaptureController
import com.jallelor.sdk.sensor.FaceCaptureStart
import com.jallelor.sdk.sensor.FlowHolder
import com.jallelor.sdk.sensor.CameraSelection
import com.jallelor.sdk.sensor.CaptureSession
import com.jallelor.sdk.sensor.DeviceAssurance
import com.jallelor.sdk.sensor.SensorTypes
import com.jallelor.sdk.sensor.SigningSession
import com.jallelor.sdk.sensor.StreamerSession
import com.jallelor.sdk.source.FrameSource
import com.jallelor.sdk.flow.CallbackReporter
import com.jallelor.sdk.flow.CameraConfigSink
import com.jallelor.sdk.flow.CameraSdkState
import com.jallelor.sdk.flow.CameraSupportedResolutions
import com.jallelor.sdk.flow.HoldState
import com.jallelor.sdk.flow.StackTraceReporter
import com.jallelor.sdk.flow.TotalSentBytesReporter
import com.jallelor.sdk.flow.FlowRoot
import com.jallelor.sdk.flow.IndexSink
import com.jallelor.sdk.flow.MetricsReporter
import com.jallelor.sdk.utils.ObjectTags
import com.jallelor.sdk.listener.CameraConfig
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal suspend inline fun SessionActivity.observeState(): Unit {
  // Each state emission rebuilds with the latest ui; nothing renders until both flows have
  // emitted.
  stateFlow.combine(uiState) { _, ui -> ui }
      .map { ui -> modalTemplate(maxDp = root.maxSize, ui = ui) }
      .collect { template ->
        root.composable = withCamera(template)
      }
}

internal suspend inline fun SessionActivity.emitPreviewSize(): Unit {
  frameSource.previewSize.emit(sessionStats.previewSize())
}

/**
 * The engine's capture screen. JalleLorCallbackLauncher.launch starts it for one launch (url,
 * token, options and listener, read from JalleLorCallbackLauncher.current): it runs the launch's
 * claim (ProofScope) over its streaming session to the server, shows the face overlay over the
 * camera preview, sends the encoded frames of its frame source, and reports how the session ended
 * (success, failure, cancel or error) to the launch's listener, once.
 */
class SessionActivity : ComponentActivity(), CoroutineScope {

    internal val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Must be assigned before collectStatus runs, or reading it throws.
     */
    internal lateinit var frameSource: FrameSource

    internal lateinit var titleView: TextView

    internal lateinit var overlay: FaceOverlayView

    internal val sessionStats = SessionStats()

    // True when the claim's UI has been hidden (UiState.Hidden).
    internal val stateFlow = MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 1)

    // Whether the overlay UI shows.
    internal val uiState = MutableStateFlow(true)

    internal val root = Root()

    // The presenters of the capture (events, progress, face crop) and of the preview (bitmaps,
    // flashes, analysis events, countdown); what they post goes to processFrames.
    internal lateinit var capturePresenter: FlowHost

    internal lateinit var previewPresenter: FlowSource

    internal var orientation = 0

    private var launched: JalleLorCallbackLauncher.Launch? = null

    private var claim: ProofScope? = null

    internal var streamer: StreamerSession? = null

    private var assurance: DeviceAssurance? = null

    private var captureStarted = false

    internal var camera: CameraPreviewScope? = null

    internal var encoder: CaptureSession? = null

    // The face capture: its controller, its steps (camera, motion, staged capture), its debug status.
    internal var faceCapture: FaceCaptureStart? = null

    private var ended = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jallelor_session_activity)
        titleView = findViewById<TextView>(R.id.jallelor_title)!!
        overlay = findViewById<FaceOverlayView>(R.id.jallelor_overlay)!!
        frameSource = FrameSource()
        launched = JalleLorCallbackLauncher.current
        @Suppress("DEPRECATION")
        orientation = windowManager.defaultDisplay.rotation
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
        collectStatus()
        launch { observeState() }
        launch { emitOrientation() }
        launch { PreviewSizeWatcher(this@SessionActivity)(this) }
        launch { collectFrameUpdates(this@SessionActivity) }
        launch { FinalStageLambda(this@SessionActivity).invoke(this) }
        launch { startPolling(this) }
        capturePresenter = FlowHost(this, ::processFrames).also { it.start() }
        launch { frameSource.previewSizeState.collect { capturePresenter.pages.value = it } }
        launch { frameSource.displayOrientation.collect { capturePresenter.bearing.value = it } }
        previewPresenter = FlowSource(this, ::processFrames).also { it.start() }
    }

    override fun onDestroy() {
        previewPresenter.stop()
        job.cancel()
        // After what the claim still sends, its null message stops the session (the socket closes).
        claim?.eventFlow?.messages()?.tryEmit(null)
        camera?.camera?.stop()
        camera?.doStop()
        encoder?.doStop()
        faceCapture?.controller?.doStop()
        faceCapture?.steps?.doStop()
        super.onDestroy()
    }

    // Collects the frame source's status flow in the given scope.
    private fun CoroutineScope.collectStatus() = launch {
        // Suspends until the flow completes or the scope is cancelled.
        frameSource.getStatus().collect {
            onStatus(it)
        }
    }

    private suspend fun onStatus(outcome: Outcome) {
        when (outcome) {
            // A back press: the claim is canceled by the user.
            is Outcome.Pending -> FlowEmitLambda(this).createAndInvoke(this)
            is Outcome.Cancelled -> {
                claim?.stateMachine?.transition(ProofScope.Event.Canceled(Canceler.USER))
                end { it.onCanceled(Canceler.USER) }
            }
            is Outcome.Error -> {
                // The claim fails too, so the server hears of the abort.
                claim?.notifyError(outcome.exception)
                end { it.onError(outcome.exception) }
            }
        }
    }

    /**
     * Opens the front camera (CameraPreviewScope, through CameraFactory) with its preview on the
     * layout's TextureView (PreviewTextureScope), and hands its frames to the encoder
     * (sensor.CaptureSession, AVC, the codec the frames are sent as) whose encoded frames go to the
     * frame source, and so to the server. A camera failure ends the session in an error.
     */
    private fun startCamera(request: AssuranceRequest, token: String, url: String, sensors: SensorTypes) {
        val cameraState = MutableStateFlow<CameraSession?>(null)
        val previewSize = MutableStateFlow<Size?>(null)
        val failures = MutableSharedFlow<Result2>(extraBufferCapacity = 8)
        val frames = MutableSharedFlow<CameraFrame2>(extraBufferCapacity = 8)
        val textures = MutableSharedFlow<SurfaceTexture?>(replay = 1)
        val callback = MutableStateFlow<com.jallelor.sdk.cameray.Callback?>(null)
        val cameraEvents = MutableSharedFlow<CameraEvent>(extraBufferCapacity = 8)
        launch {
            failures.collect { if (it is Result2.Failure) frameSource.eventFlow.emit(Outcome.Error(it.exception)) }
        }
        val scope = try {
            CameraPreviewScope(applicationContext, cameraState, previewSize, MutableSharedFlow<ExposureState>(), failures,
                frames, cameraValues, callback, textures, cameraEvents,
                CameraSelection.FacingResolver(CameraSelection.CameraLens.FRONT), request)
        } catch (e: Exception) {
            launch { frameSource.eventFlow.emit(Outcome.Error(CameraException(applicationContext, e))) }
            return
        }
        camera = scope
        // Without an AVC encoder on the device nothing can be sent.
        val codec = try {
            CodecSelector(EncoderSession(EncodedBytes.AVC, null))
        } catch (e: Exception) {
            launch { frameSource.eventFlow.emit(Outcome.Error(UnexpectedErrorException(applicationContext, e))) }
            return
        }
        val preview = PreviewTextureScope(textures, scope.camera.session)
        findViewById<TextureView>(R.id.jallelor_preview)?.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = preview.setPreviewTexture(surface)
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            // The camera's scope releases the texture once the null that follows reaches it.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                preview.runOnCameraThread(null)
                return false
            }
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
        launch { previewSize.filterNotNull().collect { frameSource.previewSizeState.value = it } }
        val states = MutableSharedFlow<CameraStates>(extraBufferCapacity = 8)
        val encoded = MutableSharedFlow<FrameEncoded>(extraBufferCapacity = 64)
        val encoderInfo = MutableStateFlow("")
        encoder = CaptureSession(applicationContext, cameraState, previewSize,
            MutableStateFlow(codec), encoderInfo, states,
            MutableSharedFlow<OperationResult>(extraBufferCapacity = 8), encoded, sessionStats)
        launch { encoded.collect { frameSource.frameUpdates.emit(it.encodedFrame) } }
        // The face-capture controller analyses each frame and hands it, with its face rect, to the
        // encoder; its guidance and progress go to the presenters.
        faceCapture = FaceCaptureStart.start(this, applicationContext, launched!!.options, token, url, request, sensors, orientation,
            cameraState, previewSize, frames, callback, cameraEvents, encoderInfo, capturePresenter, previewPresenter, encoder!!, states,
            metrics.flowProvider.ticker().result)
        launch { faceCapture!!.status.status.collect(TitleCollector(this@SessionActivity)) }
        launch { faceCapture!!.controller.failures.collect { if (it is Result3.Failure) frameSource.eventFlow.emit(Outcome.Error(it.exception)) } }
        scope.camera.start()
    }

    /** The screen's metrics graph; the camera's values (API, sizes, frame rates) go to its camera holder. */
    internal val metrics = MetricsReporter(FlowRoot())

    internal val cameraValues: CameraConfig = CameraConfigSink(metrics)

    /** The screen's stats controller (its metrics graph): the polling publishes the encoder's timing there. */
    internal val statsController: MetricsReporter get() = metrics

    /** The motion settings the screen's session asks for: none of its own (CaptureConfig's session config has none). */
    internal val eventRouter = com.jallelor.sdk.device.CameraSession()

    /** The face analysis takes the zoom as its threshold (FaceAnalyzer.setZoom, as the camera's focal length does). */
    internal fun applyZoomLevel(threshold: Float) {
        (faceCapture?.controller?.analysis as? FlowHolder)?.onFocalLength(threshold)
        faceCapture?.controller?.faceCaptureScope?.zoomLevel = threshold
    }

    /** What the claim reports, handed to the listener. */
    private suspend fun onState(state: JalleLorState) {
        // Once the listener has heard the end, it hears nothing more from this screen.
        if (ended) return
        val listener = launched?.listener
        when (state) {
            is JalleLorState.Connected -> listener?.onConnected()
            is JalleLorState.Streaming -> {
                listener?.onConnected()
                startCapture()
                faceCapture?.steps?.machine?.transition(CaptureController.Input.Streaming)
                emitPreviewSize()
            }
            is JalleLorState.Processing -> {
                listener?.onProcessing(state.progress, "")
                EmissionLambda(this).emitValue()
            }
            is JalleLorState.Completed -> if (state.result.passed) {
                overlay.runAnimation(EndAnimationAction(this), Runnable {
                    end { it.onSuccess(ClientResult.SuccessResult()) }
                }, 0, END_ANIMATION_MS)
            } else {
                end { it.onFailure(ClientResult.FailureResult()) }
            }
            is JalleLorState.Canceled -> end { it.onCanceled(state.canceler) }
            is JalleLorState.Failed -> end { it.onError(state.error) }
        }
    }

    /** Reports the end to the listener once, hides the overlay UI and closes the screen. */
    private fun end(report: (JalleLorCallbackLauncher.Listener) -> Unit) {
        if (ended) return
        ended = true
        launched?.listener?.let(report)
        launch {
            FlowEmitLambda2(this@SessionActivity).invoke(this)
            finishCamera(this@SessionActivity)
        }
    }

    /** The client start goes out once the claim streams; frames follow from the frame source. */
    internal fun startCapture() {
        val session = streamer ?: return
        val source = assurance ?: return
        if (captureStarted) return
        captureStarted = true
        val controller = StreamerSession.getController(session)
        controller.updateCamera(CameraFacing.FRONT, CaptureConfig.FRAME_COUNT)
        claim?.eventFlow?.messages()?.tryEmit(Message.ClientStart(source))
    }

    /** Hands one encoded frame of the front camera to the claim, which sends it to the server. */
    internal suspend fun onNextPackage(frame: EncodedFrame) {
        val claim = claim ?: return
        if (!captureStarted) return
        ClaimStateCollector(claim).emit(FrameEncoded(frame))
    }

    /** The claim's UI updates, on the overlay. */
    internal fun processFrames(pages: List<CropModels>) {
        for (page in pages) {
            when (page) {
                is CropModels.Result.GpaFlashWithColor -> {
                    overlay.setSurroundColor(page.color)
                    overlay.animateProgress(page.progress, page.estimatedDurationMillis)
                }
                is CropModels.CropState.BlurProgress -> overlay.setProgress(1f - page.progress)
                is CropModels.Result.FadeOutToBlank -> overlay.hideOverlay()
                is CropModels.Bitmapped.Guidance -> showGuidance(page.status)
                else -> {}
            }
        }
    }

    /** The title tells the user what to do; the oval turns green once the face is ready. */
    private fun showGuidance(status: AnalysisStatus) {
        titleView.setText(when (status) {
            AnalysisStatus.READY -> R.string.jallelor_guidance_ready
            AnalysisStatus.TOO_FAR -> R.string.jallelor_guidance_too_far
            AnalysisStatus.TOO_CLOSE -> R.string.jallelor_guidance_too_close
            AnalysisStatus.TOO_BRIGHT -> R.string.jallelor_guidance_too_bright
            else -> R.string.jallelor_guidance_no_face
        })
        overlay.setHovalEndColor(if (status == AnalysisStatus.READY) Color.GREEN else Color.WHITE)
    }

    internal fun modalTemplate(maxDp: Int, ui: Boolean): ScreenTemplate = ScreenTemplate(maxDp, ui)

    internal fun withCamera(template: ScreenTemplate): ScreenTemplate =
        template.copy(previewSize = sessionStats.previewSize())

    /** The screen's content: the overlay over the camera preview. */
    internal inner class Root {
        val maxSize: Int
            get() = minOf(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)

        var composable: ScreenTemplate? = null
            set(value) {
                field = value
                if (value == null) return
                if (value.overlayShown) overlay.showOverlay() else overlay.hideOverlay()
                overlay.visibility = if (value.overlayShown) View.VISIBLE else View.INVISIBLE
                value.previewSize?.let { overlay.setScreenRect(Rect(0, 0, minOf(it.width, value.maxSize), it.height)) }
            }
    }

    /**
     * Starts enabled, so the first back press lands here.
     */
    class BackPressCallback(private val activity: SessionActivity) : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            ObjectTags.tagOf(this)
            // The pending outcome is emitted on every back press, enabled or not; the cancel it
            // leads to closes the screen once the listener has heard it.
            activity.launch(Dispatchers.Default) {
                activity.frameSource.eventFlow.emit(Outcome.Pending)
            }
            // Disabled, so the next back press skips this callback and reaches the default handler.
            isEnabled = false
        }
    }

    companion object {
        private const val END_ANIMATION_MS = 600

        internal fun getFrameSource(activity: SessionActivity): FrameSource = activity.frameSource

        internal fun getUiState(activity: SessionActivity): MutableStateFlow<Boolean> = activity.uiState

        internal fun getProgress(activity: SessionActivity): Double =
            activity.streamer?.let { StreamerSession.getController(it).getProgress() } ?: 0.0

        /**
         * Without the camera permission the session ends in a CameraPermissionException; with it,
         * the launch's claim starts and its streaming session connects.
         */
        internal suspend fun startSession(activity: SessionActivity, scope: CoroutineScope) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                emitPermissionError(activity)
                return
            }
            val launch = activity.launched ?: return activity.finish()
            val context = activity.applicationContext
            // The motion sensors the device has, of those the client start names.
            val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
            val types = SensorTypes(setOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_GYROSCOPE,
                Sensor.TYPE_GRAVITY, Sensor.TYPE_ROTATION_VECTOR).filter { sensors?.getDefaultSensor(it) != null }.toSet())
            val assurance = DeviceAssurance(context, launch.token, launch.options, AssuranceRequest(), MutableStateFlow(types),
                MutableStateFlow(true), SigningSession(context), DeviceInfo())
            activity.assurance = assurance
            activity.startCamera(AssuranceRequest(), launch.token, launch.url, types)
            // The metrics graph's readers join the checks: the camera's and the hold's values come
            // while the claim streams; the launch and the sent bytes hold for every step.
            val graph = activity.metrics.flowProvider
            val capture = setOf(CancelReason.Streaming, CancelReason.Streamed)
            val claim = ProofScope(context, assurance, ElapsedTimer(), listOf(BatteryChargingSensor(context), LowRamCheck(context),
                StreamStateHandler("stream_time", ElapsedTimer(), CancelReason.Streaming, CancelReason.Streamed),
                CameraSdkState(graph.config().camera, capture), CameraSupportedResolutions(graph.config().sizes, capture),
                HoldState(graph.ticker().result, capture), TotalSentBytesReporter(graph.session().getFlow()),
                CallbackReporter(CancelReason.values().toSet()), StackTraceReporter(CancelReason.values().toSet())))
            activity.claim = claim
            scope.launch { claim.eventFlow.states().collect { activity.onState(it) } }
            scope.launch { claim.eventFlow.uiStates().collect(FlowCollectorAdapter(activity)) }
            // The face capture's messages (each frame's figures, the motion) go out through the claim.
            activity.faceCapture?.let { face -> scope.launch { face.controller.messages.collect { claim.eventFlow.messages().emit(it) } } }
            // Once the session the server set up and its encoders are there, capture starts (if not yet).
            scope.launch { UnsafeTransformFlow(claim.eventFlow.readyFlow()).collect(StateCollector(activity)) }
            val streamer = StreamerSession(context, launch.url, UUID.randomUUID().toString(),
                launch.options.connectionOptions, IndexSink(activity.metrics), claim)
            activity.streamer = streamer
            launch.listener?.onConnecting()
            streamer.start()
        }
    }
}
