/*
 * Feeds scanner sessions to the ProofScope state machine, sending a Failed event built from the
 * session's exception on each emission.
 */
package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.event.Session
import com.jallelor.sdk.utils.StringUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ScannerEventCollector(private val scope: CoroutineScope, private val router: ProofScope) : FlowCollector<Session> {
    /**
     * No emission here ever leads to Finished, so scanner input can only push the state machine
     * toward Failed.
     */
    override suspend fun emit(event: Session) {
        val tag = StringUtils.logTag(scope)
        val message = "Received: scanner $event"
        // Every scanner result is treated as a failure
        router.stateMachine.transition(ProofScope.Event.Failed((event as Session.Failure).getException()))
    }
}
