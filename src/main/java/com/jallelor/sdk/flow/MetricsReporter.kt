package com.jallelor.sdk.flow

import com.jallelor.sdk.providers.FlowProvider
import com.jallelor.sdk.publisher.Publisher

/** The owner of the metrics graph's sinks: each sink reaches its holder through this provider. */
class MetricsReporter internal constructor(internal val flowProvider: FlowProvider) {
    fun dispatchProvider(): FlowProvider = flowProvider

    /** Where the screen's polling publishes the encoder's timing: the graph's frame timings. */
    fun getStatsPublisher(): Publisher = Publisher(flowProvider.sink().getFrameFlow())
}
