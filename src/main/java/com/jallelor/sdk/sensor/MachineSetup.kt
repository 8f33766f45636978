package com.jallelor.sdk.sensor

import com.tinder.StateMachine

/**
 * Implements the function type of a NewEvent state-definition block, so this object can be passed
 * wherever that builder lambda is expected.
 */
internal object MachineSetup :
    Function1<StateMachine.GraphBuilder<
            Countdown.States,
            Countdown.Event,
            Countdown.SideEffect
            >.StateDefinitionBuilder<Countdown.States.NewEvent>, Unit> {

    /**
     * Entry point voor de machine setup. Kan directe invoke() aanroepen, of er een lambda van maken.
     */
    override fun invoke(
        machineSetUp: StateMachine.GraphBuilder<
                Countdown.States,
                Countdown.Event,
                Countdown.SideEffect
                >.StateDefinitionBuilder<Countdown.States.NewEvent>
    ) = configure(machineSetUp)

    private fun configure(
        machineSetUp: StateMachine.GraphBuilder<
                Countdown.States,
                Countdown.Event,
                Countdown.SideEffect
                >.StateDefinitionBuilder<Countdown.States.NewEvent>
    ) {
        fun registerTriggers() {
            // Blijft in dezelfde toestand en geeft alleen een side effect door.
            fun doAction(
                newEvent: Countdown.States.NewEvent,
                doTrigger: Countdown.Event.DoTrigger
            ): StateMachine.Graph.State.TransitionTo<Countdown.States, Countdown.SideEffect> =
                with(machineSetUp) {
                    // Stays in NewEvent and passes the whole DoTrigger on inside the side effect.
                    newEvent.dontTransition(
                        Countdown.SideEffect.FromDoTrigger(doTrigger)
                    )
                }

            machineSetUp.on(
                StateMachine.Matcher.any(Countdown.Event.DoTrigger::class.java),
                ::doAction
            )
            fun forAction(
                newEvent: Countdown.States.NewEvent,
                forTrigger: Countdown.Event.ForTrigger
            ): StateMachine.Graph.State.TransitionTo<Countdown.States, Countdown.SideEffect> =
                with(machineSetUp) {
                    // Only the result of value() goes into the side effect, not the ForTrigger
                    // itself.
                    newEvent.dontTransition(
                        Countdown.SideEffect.FromForTrigger(
                            forTrigger.value()
                        )
                    )
                }

            machineSetUp.on(
                StateMachine.Matcher.any(Countdown.Event.ForTrigger::class.java),
                ::forAction
            )
        }
        // NewEvent handles neither trigger type until this call registers them.
        registerTriggers()
    }
}
