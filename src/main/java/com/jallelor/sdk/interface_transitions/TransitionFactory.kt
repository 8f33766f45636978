package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine

/**
 * Maps StoppedState on Idle to ErrorState with ThisAction; the Idle value itself is not read.
 */
internal class TransitionFactory(
    private val builder: StateMachine.GraphBuilder<ProofScope.State, ProofScope.State2, ProofScope.Action>.StateDefinitionBuilder<ProofScope.State.StoppedState>
) : (ProofScope.State.StoppedState, ProofScope.State2.Idle) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.Action> {
    /**
     * with(builder) brings the builder's transitionTo into scope for the entry state.
     */
    private fun createTransition(
        entry: ProofScope.State.StoppedState,
        @Suppress("UNUSED_PARAMETER") idle: ProofScope.State2.Idle
    ) = with(builder) {
        entry.transitionTo(
            ProofScope.State.ErrorState,
            ProofScope.Action.ThisAction
        )
    }

    override fun invoke(
        entry: ProofScope.State.StoppedState,
        tr2: ProofScope.State2.Idle
    ) = createTransition(entry, tr2)
}
