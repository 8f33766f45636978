/*
 * Sends a Cancelled outcome into the session hub's frame source event flow, by way of a fresh
 * instance built around the same hub.
 */
package com.jallelor.sdk.camera

import com.jallelor.sdk.event.Outcome
import kotlinx.coroutines.CoroutineScope

internal class FlowEmitLambda(private val hub: SessionActivity) {

    /**
     * Copies share the hub, so emitting from either instance reaches the same flow.
     */
    fun createLambda(): FlowEmitLambda = FlowEmitLambda(hub)

    /** coroutine 启动入口：新建实例后 emit Cancelled。 */
    suspend fun createAndInvoke(scope: CoroutineScope) {
        createLambda().invokeSuspend()
    }

    suspend fun invokeSuspend() {
        emitState()
    }

    private suspend fun emitState() {
        hub.frameSource.eventFlow.emit(Outcome.Cancelled)
    }
}
