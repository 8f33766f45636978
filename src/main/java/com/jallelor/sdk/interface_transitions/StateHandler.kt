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

    override fun invoke(it: StateMachine.Transition<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>) {
        onState(it)
    }

    private fun onState(it: StateMachine.Transition<ProofScope.State, ProofScope.Event, ProofScope.SideEffect>) {

        // Invalid transitions return here without launching any work.
        val state = it as? StateMachine.Transition.Valid<ProofScope.State, ProofScope.Event, ProofScope.SideEffect> ?: return

        val t = state.sideEffect

        // Descriptions are built but not used
        StringUtils.describe(machine)
        state.toState.toString()
        t.toString()

        // Runs on the given dispatcher, so invoke can return before handleSideEffect finishes; the
        // original transition is passed along too.
        scope.launch(dispatcher) {
            scope.handleSideEffect(t, it)
        }
    }
}
