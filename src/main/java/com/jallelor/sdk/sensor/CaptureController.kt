package com.jallelor.sdk.sensor

import android.util.Size
import com.jallelor.sdk.buffers.Pipeline
import com.jallelor.sdk.bytes.AnalysisStatus
import com.jallelor.sdk.event.Message
import com.jallelor.sdk.event.SessionApi
import com.jallelor.sdk.session.SessionConfig
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.tinder.StateMachine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * The steps of a capture, in order, on a state machine whose side effects [StateChangeAction]
 * launches: the camera permission starts the face capture on the camera and its session
 * ([CameraController]); the claim streaming starts the motion capture (the accelerometer's
 * ClientMotion samples through [sessionApi], a CaptureSessionManager); the first ready face starts
 * the staged capture ([CaptureSession2]) with its hold, whose best frames go to the camera's
 * controller; the end of the hold completes it.
 */
internal class CaptureController(
    private val camera: CameraController,
    internal val sessionApi: SessionApi,
    private val config: SessionConfig,
    private val staged: CaptureSession2,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(dispatcher) {

    sealed class Event {
        object Idle : Event()
        object Camera : Event()
        object Motion : Event()
        object Capture : Event()
        object Done : Event()
    }

    sealed class Input {
        object CameraPermission : Input()
        object UserPermission : Input()
        object Streaming : Input()
        object FaceReady : Input()
        object HoldEnded : Input()
        object Failure : Input()
    }

    /** The side effects: [CameraPermissionOk], [UserPermissionOk], [AccelerometerStarting], [CaptureStarting], [Complete], [Failed]. */
    abstract class TransitionTarget

    private val motionConfig get() = config.motionConfig

    /** The state the steps have reached (the motion capture collects it: [collectCapture]). */
    val events = MutableStateFlow<Event>(Event.Idle)

    val machine: StateMachine<Event, Input, TransitionTarget> = StateMachine.create {
        initialState(Event.Idle)
        state<Event.Idle> {
            on<Input.CameraPermission> { transitionTo(Event.Camera, CameraPermissionOk) }
            on<Input.UserPermission> { transitionTo(Event.Camera, UserPermissionOk) }
        }
        state<Event.Camera> {
            on<Input.Streaming> { transitionTo(Event.Motion, AccelerometerStarting) }
            on<Input.Failure> { transitionTo(Event.Done, Failed) }
        }
        state<Event.Motion> {
            on<Input.FaceReady> { transitionTo(Event.Capture, CaptureStarting) }
            on<Input.Failure> { transitionTo(Event.Done, Failed) }
        }
        state<Event.Capture> {
            on<Input.HoldEnded> { transitionTo(Event.Done, Complete) }
            on<Input.Failure> { transitionTo(Event.Done, Failed) }
        }
        state<Event.Done> {}
        onTransition(StateChangeAction(this, this@CaptureController))
        onTransition { (it as? StateMachine.Transition.Valid)?.let { valid -> events.value = valid.toState } }
    }

    init {
        // A ready face starts the capture, the end of the hold completes it, a failure ends it.
        launch {
            camera.statuses.collect {
                when (it) {
                    AnalysisStatus.READY -> machine.transition(Input.FaceReady)
                    AnalysisStatus.END_FACE_PATH -> machine.transition(Input.HoldEnded)
                    else -> {}
                }
            }
        }
        launch { camera.failures.collect { machine.transition(Input.Failure) } }
    }

    /** The ClientMotion samples of the motion capture, for the session. */
    internal val messages get() = camera.messages

    fun dispatcher(): CoroutineDispatcher = dispatcher

    fun dimensions(): Size? = camera.previewSize.value

    /** Starts the face capture on the camera and, when the frame is to be filled, its session. */
    fun startCameraAndMaybeSession(dimensions: Size?, fillFrame: Boolean) {
        camera.start()
        if (fillFrame) startSession(dimensions)
    }

    /** The session's preview size, once known. */
    fun startSession(dimensions: Size?) {
        dimensions?.let(camera::updatePreviewSize)
    }

    /** The motion samples as a flow (StateChangeAction's form; the motion step runs [collectCapture] instead). */
    fun accelerometer(): MotionCapture = MotionCapture()

    /**
     * The motion capture runs in its own coroutine ([collectCapture]: the samples go out through
     * [EventEmitter] until the steps are done), so nothing is handed back to collect.
     */
    fun startAccelerometerCapture(): FlowCollector<Pipeline.SensorListQuery>? {
        launch { collectCapture(config, this@CaptureController) }
        return null
    }

    fun capture(): CaptureSession2 = staged

    /** Hands the staged capture to the camera's controller and collects its best frames there (StateCollector). */
    fun startCapture(): FlowCollector<Probe> {
        camera.staged = staged
        return StateCollector(camera)
    }

    suspend fun <T> FlowCollector<T>.collectFrom(flow: Flow<T>) = flow.collect(this)

    override fun doStop() {
        sessionApi.stop()
        super.doStop()
    }

    inner class MotionCapture {
        fun sender(): Flow<Pipeline.SensorListQuery> = callbackFlow {
            sessionApi.start(motionConfig) { trySend(it) }
            awaitClose { sessionApi.stop() }
        }
    }
}

internal object CameraPermissionOk : CaptureController.TransitionTarget()
internal object UserPermissionOk : CaptureController.TransitionTarget()
internal object AccelerometerStarting : CaptureController.TransitionTarget()
internal object CaptureStarting : CaptureController.TransitionTarget()
internal object Complete : CaptureController.TransitionTarget()
internal object Failed : CaptureController.TransitionTarget()
