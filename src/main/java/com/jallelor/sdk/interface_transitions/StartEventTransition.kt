package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine

/**
 * Handles a StartEvent in the initial state: the claim is started, so the machine moves to IdleState and
 * the Connected side effect tells the streamer and the host.
 */
internal class StartEventTransition(
    private val builder: StateMachine.GraphBuilder<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>.StateDefinitionBuilder<ProofScope.State>
) : (ProofScope.State, ProofScope.Event.StartEvent) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> {
    override fun invoke(
        state: ProofScope.State,
        event: ProofScope.Event.StartEvent
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> =
        with(builder) {
            state.transitionTo(ProofScope.State.IdleState, ProofScope.SideEffect.Connected)
        }
}
