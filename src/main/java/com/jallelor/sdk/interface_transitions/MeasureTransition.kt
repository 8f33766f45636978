/*
 * Handles a ValueHolder event in ErrorState as a function object built on the given
 * state-definition builder.
 */
package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine

// Stays in the error state and emits a measure side effect.
internal class MeasureTransition(
    private val stateMachine: StateMachine.GraphBuilder<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>.StateDefinitionBuilder<ProofScope.State.ErrorState>,
) : (ProofScope.State.ErrorState, ProofScope.Event.ValueHolder) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> {
    /**
     * dontTransition leaves the machine in ErrorState, so each repeated ValueHolder event emits
     * one Measure without leaving error handling.
     */
    override fun invoke(
        state: ProofScope.State.ErrorState,
        value: ProofScope.Event.ValueHolder
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> =
        with(stateMachine) { state.dontTransition(ProofScope.SideEffect.Measure(value.getAsState())) }
}
