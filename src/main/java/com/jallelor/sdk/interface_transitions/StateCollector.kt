package com.jallelor.sdk.interface_transitions

import android.util.Size
import kotlinx.coroutines.flow.FlowCollector

// Sends the Idle event to the scope's state machine for every emitted camera size.
class StateCollector(private val stateMachine: ProofScope) : FlowCollector<Size?> {
    /**
     * The emitted size is never read, so a null emission still triggers Idle.
     */
    override suspend fun emit(cameraSize: Size?) {
        stateMachine.stateMachine.transition(ProofScope.Event.Idle)
    }
}
