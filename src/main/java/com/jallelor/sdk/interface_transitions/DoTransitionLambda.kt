/*
 * Maps a failure event received while paused back to the initial state, passing the event's
 * exception on inside a failed-state side effect.
 */
package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine

 internal class DoTransitionLambda(private val builder: StateMachine.GraphBuilder<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>.StateDefinitionBuilder<ProofScope.State.PausedState>) : (ProofScope.State.PausedState, ProofScope.Event.Failed) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> {
     override fun invoke(
         p1: ProofScope.State.PausedState,
         p2: ProofScope.Event.Failed
     ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> =
         with(builder) {
             // The builder given at construction must be the receiver here because transitionTo is
             // defined on it, not on the state.
             p1.transitionTo(
                 ProofScope.State.InitialState,
                 ProofScope.SideEffect.FailedState(
                     p2.exception
                 )
             )
         }
 }
