package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine
import kotlin.jvm.internal.Lambda

/**
 * Handles a Canceled event while in IdleState. This mirrors the Failed handler but keeps a reason
 * instead of an exception.
 */
internal class TransitionLambdaChar(
    private val builder: StateMachine.GraphBuilder<ProofScope.State, ProofScope.State2, ProofScope.Action>.StateDefinitionBuilder<ProofScope.State.IdleState>
) : Lambda<StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.Action>>(2),
    (ProofScope.State.IdleState, ProofScope.State2.Canceled) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.Action> {
    override fun invoke(
        card: ProofScope.State.IdleState,
        state: ProofScope.State2.Canceled
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.Action> =
        transitionForChar(
            card,
            state
        )

    fun transitionForChar(
        card: ProofScope.State.IdleState,
        state: ProofScope.State2.Canceled
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.Action> =
        with(builder) {
            // Returns to InitialState, as a failure does, and passes the cancel reason on inside
            // the CanceledState side effect.
            card.transitionTo(
                ProofScope.State.InitialState,
                ProofScope.Action.CanceledState(state.reason)
            )
        }
}
