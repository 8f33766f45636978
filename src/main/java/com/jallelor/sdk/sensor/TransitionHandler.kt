package com.jallelor.sdk.sensor

import com.jallelor.sdk.sensor.Countdown.Event
import com.jallelor.sdk.sensor.Countdown.TransitionTarget
import com.jallelor.sdk.sensor.Countdown.Triggers
import com.tinder.StateMachine

/**
 * Handles ForTrigger while Active. It holds the state definition builder because dontTransition is
 * only callable within that builder's scope.
 */
internal class TransitionHandler(
    private val builder: StateMachine.GraphBuilder<Event, Triggers, TransitionTarget>.StateDefinitionBuilder<Event.Active>
) : (Event.Active, Triggers.ForTrigger) -> StateMachine.Graph.State.TransitionTo<Event, TransitionTarget> {
    // Stays in the current state and emits a side effect carrying the trigger's value.
    override operator fun invoke(state: Event.Active, triggers: Triggers.ForTrigger) =
        with(builder) { state.dontTransition(TransitionTarget.ImageRequest(triggers.value())) }
}
