/*
 * Routes DurationListener events into the reporter's provider: send emits onto the frame flow, and
 * start sets the callback flag.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.listener.DurationListener
import com.jallelor.sdk.utils.Duration

internal class StateFlowCollector(private val metricsReporter: MetricsReporter) : DurationListener {
    override suspend fun send(data: Duration) = metricsReporter.flowProvider.sink().getFrameFlow().emit(data)

    override fun start() = metricsReporter.flowProvider.sink().getCallback().setFlag()
}
