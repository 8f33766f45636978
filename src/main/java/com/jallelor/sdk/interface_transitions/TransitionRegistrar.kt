/*
 * Installs the running state's transitions on a Tinder StateMachine definition builder. Wrapper
 * events lead to StoppedState, while Canceled and Failed events return to InitialState with a side
 * effect naming the cause. The object is itself a function that takes the builder as its argument,
 * so it can be supplied as the definition block. Each handler is built on the same builder it is
 * registered with.
 */
package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.interface_transitions.ProofScope.SideEffect as Action
import com.jallelor.sdk.interface_transitions.ProofScope.Event
import com.jallelor.sdk.interface_transitions.ProofScope.State
import com.tinder.StateMachine

/** Registers the event handlers of the running state: stop, cancel and failure. */
internal object TransitionRegistrar :
    (StateMachine.GraphBuilder<State, Event, Action>.StateDefinitionBuilder<State.RunningState>) -> Unit {

    override fun invoke(stateBuilder: StateMachine.GraphBuilder<State, Event, Action>.StateDefinitionBuilder<State.RunningState>) =
        register(stateBuilder)

    fun register(stateBuilder: StateMachine.GraphBuilder<State, Event, Action>.StateDefinitionBuilder<State.RunningState>) {

        val stopHandler = StopTransitionHandler(stateBuilder)

        // Matcher.any selects events by their class.
        stateBuilder.on(
            StateMachine.Matcher.any<Event, Event.Wrapper>(Event.Wrapper::class.java),
            stopHandler
        )

        val canceledHandler = CanceledTransitionHandler(stateBuilder)

        stateBuilder.on(
            StateMachine.Matcher.any<Event, Event.Canceled>(Event.Canceled::class.java),
            canceledHandler
        )

        val failedHandler = FailedTransitionHandler(stateBuilder)

        stateBuilder.on(
            StateMachine.Matcher.any<Event, Event.Failed>(Event.Failed::class.java),
            failedHandler
        )
    }
}
