package com.jallelor.sdk.sensor

import com.jallelor.sdk.flow2.FlowSource
import kotlinx.coroutines.CoroutineScope

/** PairFlowCollector's follow-up: the preview presenter's running countdown starts over for the new camera. */
internal class FlowLaunch(private val parent: FlowSource) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FlowSource.takeCountdownTimer(parent)?.cancel()
        FlowSource.restartCountdown(parent)
    }
}
