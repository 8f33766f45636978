package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine

internal class CaseTransitionLambda(private val builder: StateMachine.GraphBuilder<ProofScope.State, ProofScope.State2, ProofScope.Action>.StateBuilder<ProofScope.State.PausedState>) :
    (ProofScope.State.PausedState, ProofScope.State2.StopEvent) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.Action> {
    override fun invoke(
        p1: ProofScope.State.PausedState,
        p2: ProofScope.State2.StopEvent
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.Action> =
        with(builder) {
            // Resuming uses nothing from the event. ElseAction is emitted whatever the StopEvent
            // holds, and the machine moves to RunningState.
            p1.transitionTo(
                ProofScope.State.RunningState,
                ProofScope.Action.ElseAction
            )
        }
}
