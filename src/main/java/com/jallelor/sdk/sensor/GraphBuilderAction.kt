/*
 * Configures the Countdown state machine's Active state, registering one handler per trigger type
 * (Update, ForTrigger, Finish); each handler gets the state builder, and only Finish's also gets
 * the Countdown.
 */
package com.jallelor.sdk.sensor

import com.jallelor.sdk.sensor.Countdown.Event
import com.jallelor.sdk.sensor.Countdown.TransitionTarget
import com.jallelor.sdk.sensor.Countdown.Triggers
import com.tinder.StateMachine

internal class GraphBuilderAction(private val outer: Countdown) :
    (StateMachine.GraphBuilder<Event, Triggers, TransitionTarget>.StateDefinitionBuilder<Event.Active>) -> Unit {
    override operator fun invoke(transitions: StateMachine.GraphBuilder<Event, Triggers, TransitionTarget>.StateDefinitionBuilder<Event.Active>) {
        // Matcher.any matches every trigger of the given class, whatever its contents.
        transitions.on(StateMachine.Matcher.any(Triggers.Update::class.java), TransitionFactory(transitions))
        transitions.on(StateMachine.Matcher.any(Triggers.ForTrigger::class.java), TransitionHandler(transitions))
        // Unlike the other two handlers, this one also receives the Countdown.
        transitions.on(StateMachine.Matcher.any(Triggers.Finish::class.java), TransitionResolver(outer, transitions))
    }
}
