/*
 * Turns one side effect from the state machine into calls on the session, and runs as a suspending
 * function in a coroutine scope. Each branch of invoke works on the session in a fixed order. It
 * consumes input with a cancel reason, emits on the event flow, starts the timer, or claims and
 * then reports a cancel or failure. The abort-UI branches call cleanUp before they claim.
 */
package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.event.Message
import com.jallelor.sdk.CancelReason
import com.tinder.StateMachine
import kotlinx.coroutines.CoroutineScope

// Carries out the session's reaction to an action; a null action does nothing.
internal class EventDispatchLambda(
    private val event: ProofScope.SideEffect?,
    private val session: ProofScope,
    private val stateHolder: StateMachine<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Side effects with no branch below fall to the empty else, so they emit and report
        // nothing.
        when (event) {
            is ProofScope.SideEffect.LongAction -> session.eventFlow.messages().emit(Message.Idle)
            is ProofScope.SideEffect.Connected -> {
                // Input is consumed with the Connected reason first. The Connected state is then
                // emitted before the ClientStart message that carries session.connection.
                session.consumeInput(CancelReason.Connected)
                session.eventFlow.states().emit(JalleLorState.Connected)
                session.eventFlow.messages().emit(Message.ClientStart(session.connection))
            }
            is ProofScope.SideEffect.ThisAction -> session.timer.start()
            is ProofScope.SideEffect.Measure -> session.onNavigate(event)
            is ProofScope.SideEffect.AbortUIAndClaimAndReportCanceled -> {
                // Cleanup runs first here. The claim-and-report branches below skip cleanup but
                // keep the same claim-then-report order.
                session.cleanUp()
                session.claimCanceled(event.canceler)
                session.reportCanceled(event.canceler)
            }
            is ProofScope.SideEffect.AbortUIAndClaimAndReportError -> {
                session.cleanUp()
                session.claimFailed(event.error)
                session.reportFailure(event.error)
            }
            is ProofScope.SideEffect.Streaming -> {
                // Pending input is consumed with the Streaming reason before streaming begins.
                session.consumeInput(CancelReason.Streaming)
                session.beginStreaming()
            }
            is ProofScope.SideEffect.AbortClaimAndReportCanceled -> {
                session.claimCanceled(event.canceler)
                session.reportCanceled(event.canceler)
            }
            is ProofScope.SideEffect.AbortClaimAndReportError -> {
                session.claimFailed(event.error)
                session.reportFailure(event.error)
            }
            is ProofScope.SideEffect.FailedState -> session.reportFailure(event.error)
            is ProofScope.SideEffect.CanceledState -> session.reportCanceled(event.canceler)
            is ProofScope.SideEffect.StateHolder -> {
                // The stream ended with the result: its timing closes and the checks go out first.
                session.consumeInput(CancelReason.Streamed)
                session.sendChecks()
                session.onByteResult(event)
            }
            is ProofScope.SideEffect.EmptyEvent -> session.consumeInput(CancelReason.Streamed)
            else -> {}
        }
    }
}
