/*
 * Handles a Canceled event in the completed state. Because it is a Function2, an instance can be
 * handed to the state definition builder wherever a two-argument transition lambda is expected.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.interface_transitions.ProofScope.Event
import com.jallelor.sdk.interface_transitions.ProofScope.SideEffect
import com.jallelor.sdk.interface_transitions.ProofScope.State
import com.tinder.StateMachine

@Suppress("ClassName")
internal class CanceledTransitionLambda(
    private val stateMachine: StateMachine.GraphBuilder<State, Event, SideEffect>.StateDefinitionBuilder<State.CompletedState>
) : Function2<State.CompletedState, Event.Canceled, StateMachine.Graph.State.TransitionTo<State, SideEffect>> {
    /**
     * On cancellation: go back to the initial state,
     * aborting the claim and reporting the cancellation.
     */

    override operator fun invoke(
        state: State.CompletedState,
        canceled: Event.Canceled
    ) = with(stateMachine) {
        // transitionTo is an extension provided by the builder, so it resolves only inside
        // with(stateMachine).
        state.transitionTo(
            State.InitialState, SideEffect.AbortClaimAndReportCanceled(
                canceled.canceler
            )
        )
    }
}
