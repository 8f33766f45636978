/*
 * Maps encoder outcomes onto the ProofScope state machine: an Error becomes a Failed event
 * carrying its exception, and a Success becomes Finished.
 */
package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.event.OperationResult
import com.jallelor.sdk.utils.StringUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class EncoderEventCollector(private val scope: CoroutineScope, private val router: ProofScope) : FlowCollector<OperationResult> {
    override suspend fun emit(event: OperationResult) {
        val tag = StringUtils.logTag(scope)
        val message = "Received: encoder $event"
        // Any other OperationResult causes no transition, and Success is the only case in these
        // collectors that sends Finished.
        when (event) {
            is OperationResult.Error -> router.stateMachine.transition(ProofScope.Event.Failed(event.exception))
            is OperationResult.Success -> router.stateMachine.transition(ProofScope.Event.Finished)
            else -> Unit
        }
    }
}
