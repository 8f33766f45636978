/*
 * Turns a StartEvent seen in IdleState into a transition to PausedState with the LongAction side
 * effect. The Canceled and Failed handlers copy data from their event into the side effect. This
 * one uses nothing from the event, so every StartEvent in IdleState yields the same target and
 * side effect.
 */
package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine
import kotlin.jvm.internal.Lambda

internal class TransitionLambdaTry(
    private val builder: StateMachine.GraphBuilder<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>.StateDefinitionBuilder<ProofScope.State.IdleState>
) : Lambda<StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect>>(2),
    (ProofScope.State.IdleState, ProofScope.Event.StartEvent) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> {
    override fun invoke(
        state: ProofScope.State.IdleState,
        event: ProofScope.Event.StartEvent
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> =
        transitionForTry(
            state,
            event
        )

    fun transitionForTry(
        state: ProofScope.State.IdleState,
        event: ProofScope.Event.StartEvent
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> =
        with(builder) {
            // transitionTo is an extension made available by the builder, which is why the call
            // sits inside with(builder).
            state.transitionTo(
                ProofScope.State.PausedState,
                ProofScope.SideEffect.LongAction
            )
        }
}
