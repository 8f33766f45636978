package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.utils.StringUtils
import com.tinder.StateMachine
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlin.Unit

internal class StateHandler(
    private val machine: StateMachine.GraphBuilder<ProofScope.State, ProofScope.State2, ProofScope.Action>,
    private val scope: ProofScope,
    private val dispatcher: ExecutorCoroutineDispatcher
) : (StateMachine.Transition<ProofScope.State, ProofScope.State2>) -> Unit {

    //
    // Handle Transitions
    //

    override fun invoke(it: StateMachine.Transition<ProofScope.State, ProofScope.State2>) {
        onState(it)
    }

    private fun onState(it: StateMachine.Transition<ProofScope.State, ProofScope.State2>) {

        // Invalid transitions return here without launching any work.
        val state = it as? StateMachine.Transition.Valid<ProofScope.State, ProofScope.State2, ProofScope.Action> ?: return

        val t = state.c()

        // Descriptions are built but not used
        StringUtils.describe(machine)
        state.d().toString()
        t.toString()

        // Runs on the given dispatcher, so invoke can return before handleSideEffect finishes; the
        // original transition is passed along too.
        scope.launch(dispatcher) {
            scope.handleSideEffect(t, it)
        }
    }
}
