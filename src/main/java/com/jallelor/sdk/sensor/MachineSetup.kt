/*
 * Configures the NewEvent state of a Tinder state machine, with Countdown.Triggers as events and
 * Countdown.TransitionTarget as side effects. Both handlers keep the machine in NewEvent and only
 * emit a side effect: DoTrigger passes the whole trigger, ForTrigger passes its value().
 */
package com.jallelor.sdk.sensor

import com.tinder.StateMachine

/**
 * As a Function1 over the state builder, the object can be passed wherever the builder expects a
 * state-definition lambda.
 */
internal object MachineSetup :
    Function1<StateMachine.GraphBuilder<
            Countdown.Event,
            Countdown.Triggers,
            Countdown.TransitionTarget
            >.StateDefinitionBuilder<Countdown.Event.NewEvent>, Unit> {

    /**
     * Entry point voor de machine setup. Kan directe invoke() aanroepen, of er een lambda van maken.
     */
    override fun invoke(
        machineSetUp: StateMachine.GraphBuilder<
                Countdown.Event,
                Countdown.Triggers,
                Countdown.TransitionTarget
                >.StateDefinitionBuilder<Countdown.Event.NewEvent>
    ) = configure(machineSetUp)

    private fun configure(
        machineSetUp: StateMachine.GraphBuilder<
                Countdown.Event,
                Countdown.Triggers,
                Countdown.TransitionTarget
                >.StateDefinitionBuilder<Countdown.Event.NewEvent>
    ) {
        fun registerTriggers() {
            // Blijft in dezelfde toestand en geeft alleen een side effect door.
            fun doAction(
                newEvent: Countdown.Event.NewEvent,
                doTrigger: Countdown.Triggers.DoTrigger
            ): StateMachine.Graph.State.TransitionTo<Countdown.Event, Countdown.TransitionTarget> =
                with(machineSetUp) {
                    // dontTransition is an extension usable only within the builder's scope, hence
                    // the with block; the state remains NewEvent.
                    newEvent.dontTransition(
                        Countdown.TransitionTarget.FromDoTrigger(doTrigger)
                    )
                }

            // Matcher.any matches every trigger of this class, whatever its contents.
            machineSetUp.on(
                StateMachine.Matcher.any(Countdown.Triggers.DoTrigger::class.java),
                ::doAction
            )
            fun forAction(
                newEvent: Countdown.Event.NewEvent,
                forTrigger: Countdown.Triggers.ForTrigger
            ): StateMachine.Graph.State.TransitionTo<Countdown.Event, Countdown.TransitionTarget> =
                with(machineSetUp) {
                    // Only value() goes into the side effect, not the trigger object itself.
                    newEvent.dontTransition(
                        Countdown.TransitionTarget.FromForTrigger(
                            forTrigger.value()
                        )
                    )
                }

            machineSetUp.on(
                StateMachine.Matcher.any(Countdown.Triggers.ForTrigger::class.java),
                ::forAction
            )
        }
        // Without this call, no handlers would be registered for NewEvent.
        registerTriggers()
    }
}
