/*
 * Handles a SessionHolder event in the completed state. The builder is captured at construction
 * because transitionTo exists only as its extension, so invoke must run inside with(stateMachine).
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.interface_transitions.ProofScope.Event
import com.jallelor.sdk.interface_transitions.ProofScope.SideEffect
import com.jallelor.sdk.interface_transitions.ProofScope.State
import com.tinder.StateMachine

@Suppress("ClassName")
internal class SessionHolderTransitionLambda(
    private val stateMachine: StateMachine.GraphBuilder<State, Event, SideEffect>.StateDefinitionBuilder<State.CompletedState>
) : Function2<State.CompletedState, Event.SessionHolder, StateMachine.Graph.State.TransitionTo<State, SideEffect>> {
    /**
     * Goes back to the initial state and passes the held session
     * on in the side effect.
     */
    override operator fun invoke(
        state: State.CompletedState,
        sessionHolder: Event.SessionHolder
    ) = with(stateMachine) {
        // The cancel and fail transitions use abort side effects, but this one uses a StateHolder
        // side effect that only forwards the session.
        state.transitionTo(
            State.InitialState,
            SideEffect.StateHolder(sessionHolder.session)
        )
    }
}
