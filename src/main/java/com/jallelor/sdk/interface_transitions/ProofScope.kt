package com.jallelor.sdk.interface_transitions

import android.content.Context
import com.jallelor.sdk.Canceler
import com.jallelor.sdk.CancelReason
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.abstract_.ElapsedTimer
import com.jallelor.sdk.buffers.Pipeline
import com.jallelor.sdk.checks.NamedFlagSet
import com.jallelor.sdk.checks.StreamStateHandler
import com.jallelor.sdk.codec.CodecSelector
import com.jallelor.sdk.codec.EncodedBytes
import com.jallelor.sdk.core.FrameType
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.event.EncodedFrame
import com.jallelor.sdk.event.VideoData
import com.jallelor.sdk.returns.ClientResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import lg.CheckListener
import com.jallelor.sdk.core.AssuranceSource
import com.jallelor.sdk.core.CoreHandle
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.event.Message
import com.jallelor.sdk.event.UiState
import com.jallelor.sdk.statemachine.CanceledTransitionLambda
import com.jallelor.sdk.statemachine.DefaultActionTransitionLambda
import com.jallelor.sdk.statemachine.FailedTransitionLambda
import com.jallelor.sdk.statemachine.SessionHolderTransitionLambda
import com.tinder.StateMachine
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.CoroutineContext

/**
 * The claim of one liveness proof: a state machine driven by the session's events (see
 * [StreamEventCollector]) whose side effects go out as messages to the streamer, states to the
 * host and UI states to the screen.
 */
class ProofScope internal constructor(
    internal val appContext: Context,
    internal val connection: AssuranceSource,
    internal val timer: ElapsedTimer,
    private val inputs: List<NamedFlagSet>,
) : CoroutineScope {

    // Side effects run one after another, in the order of their transitions.
    private val dispatcher: ExecutorCoroutineDispatcher = Executors.newSingleThreadExecutor { Thread(it, "claim").apply { isDaemon = true } }.asCoroutineDispatcher()

    override val coroutineContext: CoroutineContext = SupervisorJob() + dispatcher

    internal val eventFlow = EventFlow()

    internal val stateMachine: StateMachine<State, Event, SideEffect> = StateMachine.create {
        initialState(State.InitialState)
        state(StateMachine.Matcher.any(State.IdleState::class.java)) {
            on(StateMachine.Matcher.any(Event.StartEvent::class.java), TransitionLambdaTry(this))
            on(StateMachine.Matcher.any(Event.Canceled::class.java), TransitionLambdaChar(this))
            on(StateMachine.Matcher.any(Event.Failed::class.java), TransitionLambdaObjects(this))
        }
        state(StateMachine.Matcher.any(State.PausedState::class.java), GraphConfigurer2)
        state(StateMachine.Matcher.any(State.RunningState::class.java), TransitionRegistrar)
        state(StateMachine.Matcher.any(State.StoppedState::class.java)) {
            on(StateMachine.Matcher.any(Event.Idle::class.java), TransitionFactory(this))
        }
        state(StateMachine.Matcher.any(State.ErrorState::class.java)) {
            on(StateMachine.Matcher.any(Event.Canceled::class.java), CancelTransition(this))
            on(StateMachine.Matcher.any(Event.Failed::class.java), FailureTransition(this))
            on(StateMachine.Matcher.any(Event.ValueHolder::class.java), MeasureTransition(this))
        }
        state(StateMachine.Matcher.any(State.CompletedState::class.java)) {
            on(StateMachine.Matcher.any(Event.Canceled::class.java), CanceledTransitionLambda(this))
            on(StateMachine.Matcher.any(Event.Failed::class.java), FailedTransitionLambda(this))
            on(StateMachine.Matcher.any(Event.DefaultActionKind::class.java), DefaultActionTransitionLambda(this))
            on(StateMachine.Matcher.any(Event.SessionHolder::class.java), SessionHolderTransitionLambda(this))
            // The server's progress while the claim streams goes to the host.
            on(StateMachine.Matcher.any(Event.ValueHolder::class.java)) { dontTransition(SideEffect.Measure(it.getAsState())) }
            // The session the server set up in reply to the client start is handed on (emitSessions).
            on(StateMachine.Matcher.any(Event.Wrapper::class.java)) { dontTransition(SideEffect.StopAction) }
        }
        // Every state without a definition of its own (the initial state) takes these.
        state(StateMachine.Matcher.any(State::class.java), StateRegistrar)
        onTransition(StateHandler(this, this@ProofScope, dispatcher))
    }

    sealed class State {
        object InitialState : State()
        object IdleState : State()
        object PausedState : State()
        object RunningState : State()
        object StoppedState : State()
        object ErrorState : State()
        object CompletedState : State()

        override fun toString(): String = javaClass.simpleName
    }

    sealed class Event {
        /** The session connected. */
        object ActionEvent : Event()
        object StartEvent : Event()
        object StopEvent : Event()
        object Idle : Event()
        object Finished : Event()
        object DefaultActionKind : Event()
        data class Failed(val exception: JalleLorException) : Event()
        data class Canceled(val canceler: Canceler) : Event()
        data class ValueHolder(val progress: Double) : Event() {
            fun getAsState(): Double = progress
        }
        data class SessionHolder(val session: CoreHandle) : Event()
        data class Wrapper(val payload: Pipeline) : Event() {
            /** The edge event's payload is the session a reply to the client start set up. */
            val wrapped: ClientResult.Session get() = payload as ClientResult.Session
        }
    }

    sealed class SideEffect {
        object LongAction : SideEffect()
        object Connected : SideEffect()
        object Streaming : SideEffect()
        object ThisAction : SideEffect()
        object ElseAction : SideEffect()
        object StopAction : SideEffect()
        object EmptyEvent : SideEffect()
        data class Measure(val progress: Double) : SideEffect()
        data class CanceledState(val canceler: Canceler) : SideEffect()
        data class FailedState(val error: JalleLorException) : SideEffect()
        data class Failure(val exception: JalleLorException) : SideEffect()
        data class AbortUIAndClaimAndReportCanceled(val canceler: Canceler) : SideEffect()
        data class AbortUIAndClaimAndReportError(val error: JalleLorException) : SideEffect()
        data class AbortClaimAndReportCanceled(val canceler: Canceler) : SideEffect()
        data class AbortClaimAndReportError(val error: JalleLorException) : SideEffect()
        data class StateHolder(val session: CoreHandle) : SideEffect()
    }

    /** What the claim publishes: messages to the streamer, states to the host, UI states. */
    internal class EventFlow {
        private val messages = MutableSharedFlow<Message?>(replay = 16, extraBufferCapacity = 64)
        private val states = MutableSharedFlow<JalleLorState>(replay = 16, extraBufferCapacity = 64)
        private val uiStates = MutableSharedFlow<UiState>(replay = 1, extraBufferCapacity = 16)
        private val results = MutableSharedFlow<Pipeline>(replay = 1)
        private val codecs = MutableSharedFlow<CodecSelector>(replay = 1)
        private val ready = MutableSharedFlow<Boolean>(replay = 1)

        fun messages(): MutableSharedFlow<Message?> = messages
        fun states(): MutableSharedFlow<JalleLorState> = states
        fun uiStates(): MutableSharedFlow<UiState> = uiStates
        /** The session the server set up, the encoders its settings rank, and that both are there. */
        fun resultFlow(): MutableSharedFlow<Pipeline> = results
        fun codecFlow(): MutableSharedFlow<CodecSelector> = codecs
        fun readyFlow(): MutableSharedFlow<Boolean> = ready
    }

    internal suspend fun handleSideEffect(
        sideEffect: SideEffect?,
        transition: StateMachine.Transition<State, Event, SideEffect>
    ) = if (sideEffect is SideEffect.StopAction) {
        // Without an encoder for the session's video (CodecSelector throws) nothing can be sent:
        // the claim fails, rather than the exception escaping its thread.
        try { emitSessions(transition.event) } catch (e: Exception) { onError(e) }
    } else EventDispatchLambda(sideEffect, this, stateMachine).invoke(this)

    /** The flows, under the name emitSessions reads them by. */
    @JvmName("eventFlowOf")
    internal fun getEventFlow(): EventFlow = eventFlow

    /** Hands the reason to the stream-timing checks that take it. */
    internal fun consumeInput(reason: CancelReason) {
        inputs.filterIsInstance<StreamStateHandler>().filter { it.supports(reason) }.forEach { it.onEvent(reason) }
    }

    /** Runs the client checks; what they write goes to the server as telemetry. */
    internal suspend fun sendChecks() {
        val listener = CheckListener()
        inputs.forEach { it.runCheck(listener) }
        eventFlow.messages().emit(Message.SendTelemetry(listener))
    }

    /** An encoded frame of the capture goes to the server as the claim's VideoFrame. */
    internal suspend fun handleOutcome(frame: EncodedFrame) = eventFlow.messages().emit(Message.VideoFrame(VideoData(frame.data,
        frame.timestamp, null, frame.rect, null, null, EncodedBytes.AVC,
        if (frame.isSupplementary) FrameType.CONFIG else FrameType.KEY, !frame.isSupplementary)))

    /** A failure of any kind fails the claim; a reason that is no JalleLorException is an unexpected error. */
    internal fun onError(reason: Any?) = stateMachine.transition(Event.Failed(reason as? JalleLorException
        ?: UnexpectedErrorException(appContext, reason.toString())))

    internal suspend fun beginStreaming() = eventFlow.states().emit(JalleLorState.Streaming)

    internal suspend fun cleanUp() = EmitLambda(this).invoke(this)

    internal suspend fun claimCanceled(canceler: Canceler) = eventFlow.messages().emit(Message.SendClaimCanceled(canceler))

    internal suspend fun claimFailed(error: JalleLorException) = eventFlow.messages().emit(Message.SendClaimAbort(error))

    internal suspend fun reportCanceled(canceler: Canceler) = eventFlow.states().emit(JalleLorState.Canceled(canceler))

    internal suspend fun reportFailure(error: JalleLorException) = eventFlow.states().emit(JalleLorState.Failed(error))

    internal suspend fun onNavigate(measure: SideEffect.Measure) = eventFlow.states().emit(JalleLorState.Processing(measure.progress))

    internal suspend fun onByteResult(result: SideEffect.StateHolder) = eventFlow.states().emit(JalleLorState.Completed(result.session))

    internal companion object {
        /** handleOutcome as compiled code calls it; HandleOutcomeContinuation resumes it without a frame, once the frame went out. */
        fun handleOutcome(owner: ProofScope, frame: EncodedFrame?, continuation: Continuation<Any?>): Any? =
            if (frame == null) Unit else suspend { owner.handleOutcome(frame) }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
