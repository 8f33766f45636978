/*
 * Listens to transitions from a Tinder state machine and hands the side effect of each valid one
 * to the ProofScope's handleSideEffect. The handling runs in a coroutine launched on the given
 * executor dispatcher, so the listener returns before the side effect is processed.
 */
package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.utils.StringUtils
import com.tinder.StateMachine
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlin.Unit

internal class StateHandler(
    private val machine: StateMachine.GraphBuilder<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>,
    private val scope: ProofScope,
    private val dispatcher: ExecutorCoroutineDispatcher
) : (StateMachine.Transition<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>) -> Unit {

    //
    // Handle Transitions
    //

    override fun invoke(transition: StateMachine.Transition<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>) {
        onState(transition)
    }

    private fun onState(transition: StateMachine.Transition<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>) {

        // An invalid transition, meaning an event with no matching edge in the current state, ends
        // here and is never handled.
        val valid = transition as? StateMachine.Transition.Valid<ProofScope.State, ProofScope.Event, ProofScope.SideEffect> ?: return

        val sideEffect = valid.sideEffect

        // Descriptions are built but not used
        StringUtils.describe(machine)
        valid.toState.toString()
        sideEffect.toString()

        // Launching here lets the state machine's caller continue at once, while handleSideEffect
        // runs on the dispatcher's threads.
        scope.launch(dispatcher) {
            scope.handleSideEffect(sideEffect, transition)
        }
    }
}
