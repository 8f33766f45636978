/*
 * Supplies the edge taken when an Idle event reaches StoppedState. The edge always moves to
 * ErrorState with side effect ThisAction, and the event's contents are ignored.
 */
package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine

internal class TransitionFactory(
    private val builder: StateMachine.GraphBuilder<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>.StateDefinitionBuilder<ProofScope.State.StoppedState>
) : (ProofScope.State.StoppedState, ProofScope.Event.Idle) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> {
    private fun createTransition(
        entry: ProofScope.State.StoppedState,
        @Suppress("UNUSED_PARAMETER") idle: ProofScope.Event.Idle
    ) = with(builder) {
        entry.transitionTo(
            ProofScope.State.ErrorState,
            ProofScope.SideEffect.ThisAction
        )
    }

    override fun invoke(
        entry: ProofScope.State.StoppedState,
        idle: ProofScope.Event.Idle
    ) = createTransition(entry, idle)
}
