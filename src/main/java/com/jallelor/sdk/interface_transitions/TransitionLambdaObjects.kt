package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine
import kotlin.jvm.internal.Lambda

/**
 * Handles a Failed event while in IdleState. The arity of 2 matches the (state, event) pair the
 * graph passes in.
 */
internal class TransitionLambdaObjects(
    private val builder: StateMachine.GraphBuilder<ProofScope.State, ProofScope.State2, ProofScope.Action>.StateDefinitionBuilder<ProofScope.State.IdleState>
) : Lambda<StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.Action>>(2),
    (ProofScope.State.IdleState, ProofScope.State2.Failed) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.Action> {
    override fun invoke(
        card: ProofScope.State.IdleState,
        state: ProofScope.State2.Failed
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.Action> =
        transitionFor(
            card,
            state
        )

    fun transitionFor(
        card: ProofScope.State.IdleState,
        state: ProofScope.State2.Failed
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.Action> =
        with(builder) {
            // transitionTo is a member extension of the definition builder, so it needs the
            // builder as receiver. This returns to InitialState and keeps the exception in the
            // side effect.
            card.transitionTo(
                ProofScope.State.InitialState,
                ProofScope.Action.FailedState(state.exception)
            )
        }
}
