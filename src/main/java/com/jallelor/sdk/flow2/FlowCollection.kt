/*
 * Feeds the owner's flow into an EventCollector, suspending until that flow completes or throws.
 */
package com.jallelor.sdk.flow2

internal suspend fun collectFlow(owner: FlowSource) {
    FlowSource.flowOf(owner).collect(EventCollector(owner))
}
