package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.event.ScannerResult
import com.jallelor.sdk.utils.StringUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ScannerEventCollector(private val scope: CoroutineScope, private val router: ProofScope) : FlowCollector<ScannerResult> {
    /**
     * The cast throws ClassCastException for any result other than Failure, so such a result never
     * reaches the transition.
     */
    override suspend fun emit(event: ScannerResult) {
        val tag = StringUtils.logTag(scope)
        val message = "Received: scanner $event"
        // Every scanner result is treated as a failure
        router.stateMachine.transition(ProofScope.Event.Failed((event as ScannerResult.Failure).exception))
    }
}
