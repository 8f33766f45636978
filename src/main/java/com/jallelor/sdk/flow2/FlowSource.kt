package com.jallelor.sdk.flow2

import android.graphics.Bitmap
import android.os.CountDownTimer
import com.jallelor.sdk.bytes.AnalysisStatus
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.event.CropModels
import com.jallelor.sdk.event.SdkEvents
import com.jallelor.sdk.session.SessionConfig
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The preview presenter: collects the histogram bitmaps, the flash events and the face analysis's
 * events, runs the two-second countdown, and hands what the screen shows (CropModels pages) to
 * its host.
 */
class FlowSource(scope: CoroutineScope, private val host: (List<CropModels>) -> Unit) : CoroutineScope by scope {

    enum class Mode { GPA_SUPPLEMENTARY_FRAME }

    val flowSource = MutableSharedFlow<Bitmap>(extraBufferCapacity = 8)

    val flashEvents = MutableSharedFlow<SdkEvents.PreviewEventB>(extraBufferCapacity = 8)

    val previewEvents = MutableSharedFlow<SdkEvents.PreviewEventA>(extraBufferCapacity = 8)

    /** Where the face stands in the preview, as the face analysis says (sensor.CameraController). */
    val previewStates = MutableSharedFlow<SdkEvents.PreviewState?>(extraBufferCapacity = 8)

    private val eventFlow = MutableSharedFlow<SdkEvents.PreviewEvent>(extraBufferCapacity = 8)

    val events: SharedFlow<SdkEvents.PreviewEvent> = eventFlow

    private var countdownTimer: CountDownTimer? = null

    var mode: Mode? = null
        private set

    fun updateState(state: CropModels) = host(listOf(state))

    fun setState(state: CropModels.Bitmapped) = updateState(state)

    fun setMode(mode: Mode) {
        this.mode = mode
    }

    /** Maps the preview state back to the analysis's status (SuspendAction), which [handle] shows. */
    @Suppress("UNCHECKED_CAST")
    fun processPreview(state: SdkEvents.PreviewState) {
        launch(block = SuspendAction(this, state, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Shows the analysis's guidance for the status. */
    fun handle(status: AnalysisStatus) = updateState(CropModels.Bitmapped.Guidance(status))

    /** The camera's session is open for the session's config (PairFlowCollector): its guidance is on its way. */
    @Suppress("UNUSED_PARAMETER")
    internal fun emitFrame(config: SessionConfig, camera: CameraSession) = updateState(CropModels.Bitmapped.Pending)

    /** The countdown that runs, if any (PairFlowCollector then starts it over: FlowLaunch). */
    fun hasPending(): CountDownTimer? = countdownTimer

    /** Stops the countdown. */
    fun stop() {
        countdownTimer?.cancel()
        countdownTimer = null
    }

    /** Starts the collectors, in the host's scope, and the countdown. */
    fun start() {
        launch(block = CollectFlowLambda(this))
        launch { collectFlow(this@FlowSource) }
        launch { previewEvents.collect(PreviewEventCollector(this, this@FlowSource)) }
        launch { with(CollectingLambda(this@FlowSource)) { invoke() } }
        launch { CollectLambda(this@FlowSource).run(this) }
        restartCountdown()
    }

    /** The numbers CollectLambda logs its emissions under. */
    internal val random = Random.Default

    /** The presenter's events as numbers (their ordinals), which CollectLambda logs. */
    internal fun createFlow(): Flow<Int> = events.map { it.ordinal }

    private fun restartCountdown() {
        countdownTimer = CountdownTimer(this).also { it.start() }
    }

    companion object {
        internal fun publish(owner: FlowSource, state: CropModels) = owner.updateState(state)

        internal fun setCommand(owner: FlowSource, command: CropModels) = owner.updateState(command)

        internal fun flowOf(owner: FlowSource): Flow<SdkEvents.PreviewEventB> = owner.flashEvents

        internal fun eventFlow(owner: FlowSource): MutableSharedFlow<SdkEvents.PreviewEvent> = owner.eventFlow

        internal fun takeCountdownTimer(owner: FlowSource): CountDownTimer? =
            owner.countdownTimer.also { owner.countdownTimer = null }

        internal fun restartCountdown(owner: FlowSource) = owner.restartCountdown()
    }
}
