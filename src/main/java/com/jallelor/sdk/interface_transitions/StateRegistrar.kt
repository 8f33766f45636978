/*
 * Attaches three edges to one state definition, one for each of the StartEvent, ActionEvent and
 * Failed event classes, and gives each edge its own transition object built on the same builder.
 */
package com.jallelor.sdk.interface_transitions

import com.tinder.StateMachine
import kotlin.Unit

internal object StateRegistrar :
    (StateMachine.GraphBuilder<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>.StateDefinitionBuilder<ProofScope.State>) -> Unit {

    //
    // Register Transitions
    //

    override fun invoke(
        builder: StateMachine.GraphBuilder<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>.StateDefinitionBuilder<ProofScope.State>
    ) {
        // Matcher.any matches by class, so every instance of the event type takes this edge,
        // whatever its fields hold.
        builder.on(StateMachine.Matcher.any(ProofScope.Event.StartEvent::class.java), StartEventTransition(builder))
        builder.on(StateMachine.Matcher.any(ProofScope.Event.ActionEvent::class.java), ActionEventTransition(builder))
        builder.on(StateMachine.Matcher.any(ProofScope.Event.Failed::class.java), FailedTransition(builder))
    }
}
