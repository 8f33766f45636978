package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine

internal class IntTransitionLambda(private val builder: StateMachine.GraphBuilder<ProofScope.State, ProofScope.State2, ProofScope.Action>.StateBuilder<ProofScope.State.PausedState>) : (ProofScope.State.PausedState, ProofScope.State2.Canceled) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.Action> {
    override fun invoke(p1: ProofScope.State.PausedState, p2: ProofScope.State2.Canceled): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.Action> =
        with(builder) {
            // transitionTo is only reachable with the builder as receiver, hence with(builder).
            // The event's canceler goes straight into CanceledState.
            p1.transitionTo(
                ProofScope.State.InitialState,
                ProofScope.Action.CanceledState(
                    p2.canceler
                )
            )
        }
}
