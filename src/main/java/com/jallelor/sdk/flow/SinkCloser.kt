/*
 * Turns close() into closeSink on the sink reached through the reporter's flowProvider.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.listener.CloseListener

internal class SinkCloser(private val metricsReporter: MetricsReporter) : CloseListener {
    private fun closeSink() = metricsReporter.flowProvider.sink().getSink().closeSink()

    override fun close() = closeSink()
}
