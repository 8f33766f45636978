/*
 * Turns a Failed event seen in IdleState into a transition back to InitialState, with a
 * FailedState side effect that wraps the event's exception. The Lambda base with arity 2, together
 * with the function type, lets the graph builder call this object as the handler for that state
 * and event pair. invoke passes straight through to transitionFor.
 */
package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine
import kotlin.jvm.internal.Lambda

internal class TransitionLambdaObjects(
    private val builder: StateMachine.GraphBuilder<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>.StateDefinitionBuilder<ProofScope.State.IdleState>
) : Lambda<StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect>>(2),
    (ProofScope.State.IdleState, ProofScope.Event.Failed) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> {
    override fun invoke(
        state: ProofScope.State.IdleState,
        event: ProofScope.Event.Failed
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> =
        transitionFor(
            state,
            event
        )

    fun transitionFor(
        state: ProofScope.State.IdleState,
        event: ProofScope.Event.Failed
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> =
        with(builder) {
            // Each call builds a new transition value. The builder is the only thing this object
            // keeps.
            state.transitionTo(
                ProofScope.State.InitialState,
                ProofScope.SideEffect.FailedState(event.exception)
            )
        }
}
