package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.event.EncoderResult
import com.jallelor.sdk.utils.StringUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class EncoderEventCollector(private val scope: CoroutineScope, private val router: ProofScope) : FlowCollector<EncoderResult> {
    override suspend fun emit(event: EncoderResult) {
        val tag = StringUtils.logTag(scope)
        val message = "Received: encoder $event"
        // Both encoder outcomes end the proof: an error moves the state machine to Failed with its
        // exception, and a success moves it to Finished.
        when (event) {
            is EncoderResult.Error -> router.stateMachine.transition(ProofScope.Event.Failed(event.exception))
            is EncoderResult.Success -> router.stateMachine.transition(ProofScope.Event.Finished)
        }
    }
}
