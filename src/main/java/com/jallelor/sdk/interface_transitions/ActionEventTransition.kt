package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine

/**
 * Handles ActionEvent (the session connected) in the initial state: the machine moves on to
 * CompletedState and the Streaming side effect begins streaming.
 */
internal class ActionEventTransition(
    private val builder: StateMachine.GraphBuilder<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>.StateDefinitionBuilder<ProofScope.State>
) : (ProofScope.State, ProofScope.Event.ActionEvent) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> {
    override fun invoke(
        state: ProofScope.State,
        event: ProofScope.Event.ActionEvent
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> =
        with(builder) {
            state.transitionTo(ProofScope.State.CompletedState, ProofScope.SideEffect.Streaming)
        }
}
