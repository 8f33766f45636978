package com.jallelor.sdk.sensor

import android.content.Context
import android.util.Size
import androidx.core.content.ContextCompat
import com.jallelor.sdk.capture.CaptureSession
import com.jallelor.sdk.capture.MetricsTracker
import com.jallelor.sdk.event.CameraStates
import com.jallelor.sdk.event.Message
import com.jallelor.sdk.session2.VideoSession
import com.tinder.StateMachine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

/**
 * The capture controller of the camera sensor (the transitions name it CaptureController and
 * CameraSensor too): a state machine that shows the camera's frames while the countdown runs
 * ([Event.Active]) and, once it has finished with the camera running or a valid session held,
 * captures them ([Event.NewEvent]). Forwards samples reported by the [MetricsTracker] to the state
 * machine as [Triggers.DoTrigger] events and counts finished sample runs; finishes three seconds
 * after [delayedFinish] starts.
 */
internal class Countdown(
    scope: CoroutineScope,
    private val context: Context,
    private val camera: com.jallelor.sdk.sensor.CaptureSession,
    private val session: VideoSession?,
    private val metricsTracker: MetricsTracker,
    private val metricsNew: MetricsTracker,
    private val metricsInt: MetricsTracker,
) : CoroutineScope by scope {

    companion object {

        // Fraction of the tracker's target at which the minimum time counts as reached
        const val THRESHOLD = 0.8
    }

    /** Waits three seconds, then finishes the countdown. */
    internal val delayedFinish: suspend CoroutineScope.() -> Unit = {
        delay(3000L)
        finish()
    }

    /** Called once the three-second delay has passed. */
    private fun finish() {
        machine.transition(Triggers.Finish)
    }

    private val counter = AtomicInteger()

    /** Messages for the streaming session (motion samples). */
    internal val messages = MutableSharedFlow<Message?>(extraBufferCapacity = 64)

    /** Frames shown while the countdown runs. */
    internal val frames = MutableSharedFlow<CameraStates.Frame>(replay = 1, extraBufferCapacity = 16)

    /** Frames captured once the countdown has finished. */
    internal val captures = MutableSharedFlow<CameraStates.Frame>(replay = 16, extraBufferCapacity = 16)

    internal val previewSize = MutableStateFlow<Size?>(null)

    internal val samples = MutableSharedFlow<Triggers.DoTrigger>(replay = 1, extraBufferCapacity = 16)

    /** Set once the machine has moved on to capturing. */
    internal val capturing = MutableStateFlow(false)

    internal val machine: StateMachine<Event, Triggers, TransitionTarget> = StateMachine.create {
        initialState(Event.Active)
        state(StateMachine.Matcher.any(Event.Active::class.java), GraphBuilderAction(this@Countdown))
        state(StateMachine.Matcher.any(Event.NewEvent::class.java), MachineSetup)
        // Side effects start in transition order; their emits do not suspend on these buffers.
        onTransition { transition ->
            val valid = transition as? StateMachine.Transition.Valid ?: return@onTransition
            launch(start = CoroutineStart.UNDISPATCHED) { SuspendStepLambda(valid.sideEffect) }
        }
    }

    /**
     * [MetricsTracker] listener that turns every reported sample into a state machine event and
     * increments the counter when the tracker finishes.
     */
    inner class SampleListener : MetricsTracker.Listener {
        override fun onSample(finalCount: Int, session: CaptureSession?, sd: Int) {
            launch {
                // A null session throws inside the launched coroutine, so the failure goes to the
                // scope rather than to whoever called onSample.
                val color = ContextCompat.getColor(contextOf(), session!!.sampleId)
                // Adding one means the first sample already shows progress: finalCount 4 with
                // sampleCount() 10 gives 5/10 = 0.5.
                val progress = (finalCount + 1).toFloat() / metricsTrackerOf().sampleCount()
                metricsTrackerOf().update(metricsNew().value(), metricsInt().value())
                // With targetSamples() 10, minimumTimeReached is true from finalCount 8 onward,
                // since 8 >= 10 * 0.8.
                machineOf().transition(
                    Triggers.DoTrigger(
                        color = color,
                        progress = progress,
                        timeTaken = sd.toLong(),
                        minimumTimeReached = (finalCount.toDouble()) >= (metricsTrackerOf().targetSamples() * THRESHOLD)
                    )
                )
            }
        }

        override fun onFinish() {
            // The atomic increment ensures finishes reported from different threads are each
            // counted once.
            counter().incrementAndGet()
        }

    }

    // The states: the countdown runs (Active), then the capture (NewEvent).
    sealed class Event {
        object Active : Event()
        object NewEvent : Event()

        override fun toString(): String = javaClass.simpleName
    }

    // The triggers for the state machine.
    sealed class Triggers {
        class DoTrigger(
            val color: Int,
            val progress: Float,
            val timeTaken: Long,
            val minimumTimeReached: Boolean
        ) : Triggers()

        /** The preview's size changed. */
        class Update(private val preview: Size) : Triggers() {
            fun value(): Size = preview
        }

        /** A camera frame arrived. */
        class ForTrigger(private val frame: CameraStates.Frame) : Triggers() {
            fun value(): CameraStates.Frame = frame
        }

        /** The countdown has finished. */
        object Finish : Triggers()
    }

    // The side effects, carried out by SuspendStepLambda.
    sealed class TransitionTarget {
        class CaptureRequest(private val preview: Size) : TransitionTarget() {
            fun preview(): Size = preview
        }

        class ImageRequest(private val frame: CameraStates.Frame) : TransitionTarget() {
            fun frame(): CameraStates.Frame = frame
        }

        object Default : TransitionTarget()

        class FromDoTrigger(private val doTrigger: Triggers.DoTrigger) : TransitionTarget() {
            fun doTrigger(): Triggers.DoTrigger = doTrigger
        }

        class FromForTrigger(private val frame: CameraStates.Frame) : TransitionTarget() {
            fun frame(): CameraStates.Frame = frame
        }
    }

    internal fun cameraSession(): com.jallelor.sdk.sensor.CaptureSession = camera

    internal fun sessionHolder(): VideoSession? = session

    internal suspend fun emitFrame(frame: CameraStates.Frame) = frames.emit(frame)

    internal suspend fun emitFrameFromTrigger(frame: CameraStates.Frame) = captures.emit(frame)

    internal fun emitPreview(preview: Size) {
        previewSize.value = preview
    }

    internal suspend fun emitDoTrigger(doTrigger: Triggers.DoTrigger) = samples.emit(doTrigger)

    internal fun emitStarted() {
        capturing.value = true
    }

    private fun contextOf(): Context = context

    private fun counter(): AtomicInteger = counter

    private fun metricsNew(): MetricsTracker = metricsNew

    private fun metricsInt(): MetricsTracker = metricsInt

    private fun metricsTrackerOf(): MetricsTracker = metricsTracker

    private fun machineOf(): StateMachine<*, Triggers, *> = machine

}
