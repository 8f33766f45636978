package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine

/**
 * Handles a Failed event in the initial state: the machine stays in InitialState, and the side
 * effect cleans up the UI, aborts the claim and reports the event's exception.
 */
internal class FailedTransition(
    private val builder: StateMachine.GraphBuilder<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>.StateDefinitionBuilder<ProofScope.State>
) : (ProofScope.State, ProofScope.Event.Failed) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> {
    override fun invoke(
        state: ProofScope.State,
        event: ProofScope.Event.Failed
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> =
        with(builder) {
            state.transitionTo(ProofScope.State.InitialState, ProofScope.SideEffect.AbortUIAndClaimAndReportError(event.exception))
        }
}
