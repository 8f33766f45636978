/*
 * Serves as the definition block for the paused state: invoked with that state's builder, it
 * registers handlers for the stop, cancel and failure events, each built around that builder.
 */
package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine

/** Registers the transitions that leave the paused state. */
internal object GraphConfigurer2 : (StateMachine.GraphBuilder<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>.StateDefinitionBuilder<ProofScope.State.PausedState>) -> Unit {
    private fun StateMachine.GraphBuilder<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>.StateDefinitionBuilder<ProofScope.State.PausedState>.configure() {

        // Each handler holds this builder so it can call transitionTo when its event arrives.
        this.on<ProofScope.Event.StopEvent>(
            CaseTransitionLambda(this)
        )
        this.on<ProofScope.Event.Canceled>(
            IntTransitionLambda(this)
        )

        this.on<ProofScope.Event.Failed>(
            DoTransitionLambda(this)
        )
    }

    override fun invoke(p1: StateMachine.GraphBuilder<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>.StateDefinitionBuilder<ProofScope.State.PausedState>) {
        // configure is an extension, so p1 becomes its receiver.
        with(p1) {
            configure()
        }
    }
}
