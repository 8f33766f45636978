/*
 * Maps a Canceled event in the running state to a transition back to InitialState, with a
 * CanceledState side effect that carries the event's canceler.
 */
package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.interface_transitions.ProofScope.SideEffect as Action
import com.jallelor.sdk.interface_transitions.ProofScope.Event
import com.jallelor.sdk.interface_transitions.ProofScope.State
import com.tinder.StateMachine

internal class CanceledTransitionHandler(
    private val stateBuilder: StateMachine.GraphBuilder<State, Event, Action>.StateDefinitionBuilder<State.RunningState>
) : Function2<State.RunningState, Event.Canceled, StateMachine.Graph.State.TransitionTo<State, Action>> {

    /**
     * This is the Function2 entry point, so the instance can be passed to on() as the handler; it
     * only delegates.
     */
    override fun invoke(
        newState: State.RunningState,
        canceled: Event.Canceled
    ): StateMachine.Graph.State.TransitionTo<State, Action> =
        toCanceledTransition(newState, canceled)

    fun toCanceledTransition(
        newState: State.RunningState,
        canceled: Event.Canceled
    ): StateMachine.Graph.State.TransitionTo<State, Action> =
        with(stateBuilder) {
            // transitionTo comes from the stateBuilder receiver opened by the with call above.
            newState.transitionTo(
                State.InitialState,
                Action.CanceledState(canceled.canceler)
            )
        }
}
