/*
 * Maps a cancel event received while paused back to the initial state, forwarding the event's
 * canceler inside a canceled-state side effect.
 */
package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine

internal class IntTransitionLambda(private val builder: StateMachine.GraphBuilder<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>.StateDefinitionBuilder<ProofScope.State.PausedState>) : (ProofScope.State.PausedState, ProofScope.Event.Canceled) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> {
    override fun invoke(p1: ProofScope.State.PausedState, p2: ProofScope.Event.Canceled): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> =
        with(builder) {
            // Runs inside with(builder) because transitionTo exists only as a member extension of
            // the builder.
            p1.transitionTo(
                ProofScope.State.InitialState,
                ProofScope.SideEffect.CanceledState(
                    p2.canceler
                )
            )
        }
}
