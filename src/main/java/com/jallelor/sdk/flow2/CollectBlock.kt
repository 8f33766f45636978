package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the owner's flow with a MainFlowCollector bound to the calling scope.
 */
internal class CollectBlock(
    private val owner: FlowHost
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val flow = FlowHost.flowOf(owner)
        // Suspends until the flow completes, handing each value to a scope-bound collector.
        flow.collect(MainFlowCollector(scope, owner))
    }
}
