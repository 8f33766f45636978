package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine

 internal class DoTransitionLambda(private val builder: StateMachine.GraphBuilder<ProofScope.State, ProofScope.State2, ProofScope.Action>.StateBuilder<ProofScope.State.PausedState>) : (ProofScope.State.PausedState, ProofScope.State2.Failed) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.Action> {
     override fun invoke(
         p1: ProofScope.State.PausedState,
         p2: ProofScope.State2.Failed
     ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.Action> =
         with(builder) {
             // A failure resets to InitialState like a cancel does, but it reports p2.exception
             // through FailedState instead of a canceler.
             p1.transitionTo(
                 ProofScope.State.InitialState,
                 ProofScope.Action.FailedState(
                     p2.exception
                 )
             )
         }
 }
