package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine

// Moves from the error state back to the initial state and reports the failure.
internal class FailureTransition(
    private val stateMachine: StateMachine.GraphBuilder<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>.StateDefinitionBuilder<ProofScope.State.ErrorState>,
) : (ProofScope.State.ErrorState, ProofScope.Event.Failed) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> {

    /**
     * Same target and form as the cancel path, InitialState; only the event's exception is
     * forwarded in the action, not the event itself.
     */
    override fun invoke(
        state: ProofScope.State.ErrorState,
        failed: ProofScope.Event.Failed
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> =
        with(stateMachine) {
            state.transitionTo(
                ProofScope.State.InitialState,
                ProofScope.SideEffect.AbortUIAndClaimAndReportError(failed.exception)
            )
        }

}
