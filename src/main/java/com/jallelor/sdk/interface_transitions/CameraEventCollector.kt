package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.event.CameraResult
import com.jallelor.sdk.utils.StringUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class CameraEventCollector(private val scope: CoroutineScope, private val router: ProofScope) : FlowCollector<CameraResult> {
    override suspend fun emit(event: CameraResult) {
        val tag = StringUtils.logTag(scope)
        val message = "Received: camera $event"
        // Only a camera Failure drives the state machine, to Failed with its exception; every
        // other camera result is dropped here.
        when (event) {
            is CameraResult.Failure -> router.stateMachine.transition(ProofScope.Event.Failed(event.exception))
            else -> Unit
        }
    }
}
