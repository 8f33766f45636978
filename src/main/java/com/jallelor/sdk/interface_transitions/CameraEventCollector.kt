/*
 * Forwards camera results into the ProofScope state machine, turning each Result2.Failure into a
 * Failed event that carries the failure's exception.
 */
package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.event.Result2
import com.jallelor.sdk.utils.StringUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class CameraEventCollector(private val scope: CoroutineScope, private val router: ProofScope) : FlowCollector<Result2> {
    override suspend fun emit(event: Result2) {
        val tag = StringUtils.logTag(scope)
        val message = "Received: camera $event"
        // Any other Result2 causes no transition, so a camera success alone never moves the state
        // machine.
        when (event) {
            is Result2.Failure -> router.stateMachine.transition(ProofScope.Event.Failed(event.exception))
            else -> Unit
        }
    }
}
