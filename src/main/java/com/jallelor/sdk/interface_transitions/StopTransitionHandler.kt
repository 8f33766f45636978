/*
 * Maps a Wrapper event in the running state to a transition into StoppedState, emitting StopAction
 * as the side effect.
 */
package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.interface_transitions.ProofScope.SideEffect as Action
import com.jallelor.sdk.interface_transitions.ProofScope.Event
import com.jallelor.sdk.interface_transitions.ProofScope.State
import com.tinder.StateMachine

internal class StopTransitionHandler(
    private val stateBuilder: StateMachine.GraphBuilder<State, Event, Action>.StateDefinitionBuilder<State.RunningState>
) : Function2<State.RunningState, Event.Wrapper, StateMachine.Graph.State.TransitionTo<State, Action>> {

    /**
     * This is the Function2 entry point, so the instance can be registered with on() directly; it
     * only delegates.
     */
    override fun invoke(
        newState: State.RunningState,
        wrapper: Event.Wrapper
    ): StateMachine.Graph.State.TransitionTo<State, Action> =
        stopTransition(newState, wrapper)

    fun stopTransition(
        newState: State.RunningState,
        wrapper: Event.Wrapper
    ): StateMachine.Graph.State.TransitionTo<State, Action> =
        with(stateBuilder) {
            // transitionTo is reached through the stateBuilder receiver, and the target state and
            // side effect are constant.
            newState.transitionTo(State.StoppedState, Action.StopAction)
        }
}
