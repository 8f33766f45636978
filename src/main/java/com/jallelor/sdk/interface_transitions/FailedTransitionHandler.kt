/*
 * Maps a Failed event in the running state to a transition back to InitialState, with a
 * FailedState side effect that carries the event's exception.
 */
package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.interface_transitions.ProofScope.SideEffect as Action
import com.jallelor.sdk.interface_transitions.ProofScope.Event
import com.jallelor.sdk.interface_transitions.ProofScope.State
import com.tinder.StateMachine

internal class FailedTransitionHandler(
    private val stateBuilder: StateMachine.GraphBuilder<State, Event, Action>.StateDefinitionBuilder<State.RunningState>
) : Function2<State.RunningState, Event.Failed, StateMachine.Graph.State.TransitionTo<State, Action>> {

    /**
     * This is the Function2 entry point used when the instance is registered with on(); it only
     * delegates.
     */
    override fun invoke(
        newState: State.RunningState,
        failed: Event.Failed
    ): StateMachine.Graph.State.TransitionTo<State, Action> =
        failedTransition(newState, failed)

    fun failedTransition(
        newState: State.RunningState,
        failed: Event.Failed
    ): StateMachine.Graph.State.TransitionTo<State, Action> =
        with(stateBuilder) {
            // This runs inside with(stateBuilder), which supplies the transitionTo extension.
            newState.transitionTo(
                State.InitialState,
                Action.FailedState(failed.exception)
            )
        }
}
