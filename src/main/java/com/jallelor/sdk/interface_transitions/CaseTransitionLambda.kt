/*
 * Maps a stop event received while paused to a move into the running state with the else-action
 * side effect; the event itself is not read.
 */
package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine

internal class CaseTransitionLambda(private val builder: StateMachine.GraphBuilder<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>.StateDefinitionBuilder<ProofScope.State.PausedState>) :
    (ProofScope.State.PausedState, ProofScope.Event.StopEvent) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> {
    override fun invoke(
        p1: ProofScope.State.PausedState,
        p2: ProofScope.Event.StopEvent
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> =
        with(builder) {
            // transitionTo resolves only with the builder as receiver, hence the with block.
            p1.transitionTo(
                ProofScope.State.RunningState,
                ProofScope.SideEffect.ElseAction
            )
        }
}
