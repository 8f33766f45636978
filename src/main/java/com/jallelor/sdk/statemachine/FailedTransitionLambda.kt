/*
 * Handles a Failed event in the completed state by building, through the captured state definition
 * builder, a transition whose side effect wraps the event's exception.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.interface_transitions.ProofScope.Event
import com.jallelor.sdk.interface_transitions.ProofScope.SideEffect
import com.jallelor.sdk.interface_transitions.ProofScope.State
import com.tinder.StateMachine

@Suppress("ClassName")
internal class FailedTransitionLambda(
    private val stateMachine: StateMachine.GraphBuilder<State, Event, SideEffect>.StateDefinitionBuilder<State.CompletedState>
) : Function2<State.CompletedState, Event.Failed, StateMachine.Graph.State.TransitionTo<State, SideEffect>> {
    /**
     * On failure: go back to the initial state,
     * aborting the claim and reporting the error.
     */

    override operator fun invoke(state: State.CompletedState, failed: Event.Failed) =
        with(stateMachine) {
            // The exception is passed on as received, so whatever the Failed event holds reaches
            // the side effect unchanged.
            state.transitionTo(
                State.InitialState,
                SideEffect.AbortClaimAndReportError(
                    failed.exception
                )
            )
        }
}
