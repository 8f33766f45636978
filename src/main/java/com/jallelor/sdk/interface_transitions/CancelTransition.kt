/*
 * Handles a Canceled event arriving in ErrorState as a function object that builds its transition
 * through the state-definition builder it is given.
 */
package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine

// Moves from the error state back to the initial state and reports the cancellation.
internal class CancelTransition(
    private val stateMachine: StateMachine.GraphBuilder<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>.StateDefinitionBuilder<ProofScope.State.ErrorState>,
) : (ProofScope.State.ErrorState, ProofScope.Event.Canceled) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> {

    override fun invoke(
        state: ProofScope.State.ErrorState,
        canceled: ProofScope.Event.Canceled
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> =
        with(stateMachine) {
            // with(stateMachine) brings the builder's transitionTo into scope; the side effect
            // carries only the event's canceler, so the handler of
            // AbortUIAndClaimAndReportCanceled gets that value rather than the event.
            state.transitionTo(
                ProofScope.State.InitialState,
                ProofScope.SideEffect.AbortUIAndClaimAndReportCanceled(canceled.canceler)
            )
        }

}
