package com.jallelor.sdk.sensor

import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.flow2.FlowSource
import com.jallelor.sdk.session.SessionConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each emitted (session, camera) pair to the parent and, when the parent
 * has pending work, starts a follow-up coroutine in the given scope.
 */
internal class PairFlowCollector(
    private val parent: FlowSource,
    private val scope: CoroutineScope
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any value that is not a Pair of SessionConfig and CameraSession, including null, makes
        // these casts throw.
        val pair = value as kotlin.Pair<*, *>
        val session = pair.first as SessionConfig
        val camera = pair.second as CameraSession
        parent.emitFrame(session, camera)
        // Launch only after emitFrame has handled this pair, and only when hasPending() returns
        // non-null.
        if (parent.hasPending() != null) {
            scope.launch(block = FlowLaunch(parent))
        }
    }
}
