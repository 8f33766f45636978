/*
 * Handles any DefaultActionKind event in the completed state as a no-op transition, built through
 * the same state definition builder that the other transition classes take.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.interface_transitions.ProofScope.Event
import com.jallelor.sdk.interface_transitions.ProofScope.SideEffect
import com.jallelor.sdk.interface_transitions.ProofScope.State
import com.tinder.StateMachine

@Suppress("ClassName")
internal class DefaultActionTransitionLambda(
    private val stateMachine: StateMachine.GraphBuilder<State, Event, SideEffect>.StateDefinitionBuilder<State.CompletedState>
) : Function2<State.CompletedState, Event.DefaultActionKind, StateMachine.Graph.State.TransitionTo<State, SideEffect>> {
    /**
     * Stays in the current state, emitting only the empty side effect.
     */
    override operator fun invoke(
        state: State.CompletedState,
        elseKind: Event.DefaultActionKind
    ) = with(stateMachine) {
        // dontTransition keeps the machine in the completed state but still returns a
        // TransitionTo, which the Function2 signature requires.
        state.dontTransition(SideEffect.EmptyEvent)
    }
}
