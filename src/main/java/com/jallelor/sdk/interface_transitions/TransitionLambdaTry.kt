package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine
import kotlin.jvm.internal.Lambda

/**
 * Handles a StartEvent while in IdleState. Nothing inside the event is read, so every start takes
 * the same path.
 */
internal class TransitionLambdaTry(
    private val builder: StateMachine.GraphBuilder<ProofScope.State, ProofScope.State2, ProofScope.Action>.StateDefinitionBuilder<ProofScope.State.IdleState>
) : Lambda<StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.Action>>(2),
    (ProofScope.State.IdleState, ProofScope.State2.StartEvent) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.Action> {
    override fun invoke(
        card: ProofScope.State.IdleState,
        state: ProofScope.State2.StartEvent
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.Action> =
        transitionForTry(
            card,
            state
        )

    fun transitionForTry(
        card: ProofScope.State.IdleState,
        state: ProofScope.State2.StartEvent
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.Action> =
        with(builder) {
            // Always moves to PausedState with LongAction as the side effect, whatever the
            // StartEvent carried, so callers cannot vary the result.
            card.transitionTo(
                ProofScope.State.PausedState,
                ProofScope.Action.LongAction
            )
        }
}
