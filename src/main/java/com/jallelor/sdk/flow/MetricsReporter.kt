package com.jallelor.sdk.flow

import com.jallelor.sdk.providers.FlowProvider

/** The owner of the metrics graph's sinks: each sink reaches its holder through this provider. */
class MetricsReporter internal constructor(internal val flowProvider: FlowProvider) {
    fun dispatchProvider(): FlowProvider = flowProvider
}
