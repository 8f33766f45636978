/*
 * Turns a Canceled event seen in IdleState into a transition back to InitialState, with a
 * CanceledState side effect that carries the event's canceler. invoke forwards both arguments to
 * transitionForChar. That method runs inside the captured state-definition builder so that the
 * builder's transitionTo extension is in scope.
 */
package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine
import kotlin.jvm.internal.Lambda

internal class TransitionLambdaChar(
    private val builder: StateMachine.GraphBuilder<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>.StateDefinitionBuilder<ProofScope.State.IdleState>
) : Lambda<StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect>>(2),
    (ProofScope.State.IdleState, ProofScope.Event.Canceled) -> StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> {
    override fun invoke(
        state: ProofScope.State.IdleState,
        event: ProofScope.Event.Canceled
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> =
        transitionForChar(
            state,
            event
        )

    fun transitionForChar(
        state: ProofScope.State.IdleState,
        event: ProofScope.Event.Canceled
    ): StateMachine.Graph.State.TransitionTo<ProofScope.State, ProofScope.SideEffect> =
        with(builder) {
            // The current state's contents are not read. The result holds only the target state
            // and the side effect, built fresh on each call.
            state.transitionTo(
                ProofScope.State.InitialState,
                ProofScope.SideEffect.CanceledState(event.canceler)
            )
        }
}
