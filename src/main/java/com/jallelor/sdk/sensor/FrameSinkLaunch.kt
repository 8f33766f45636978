/*
 * Starts or stops the owner's processor as camera readiness changes in its frame state, suspending
 * while collection runs.
 */
package com.jallelor.sdk.sensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map

internal class FrameSinkLaunch(private val owner: FrameSink) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.frameState
            .map { state -> state.isCameraReady }
            .collect { ready ->
                if (ready) owner.processor?.startProcessing()
                else owner.processor?.stopProcessing()
            }
    }
}
