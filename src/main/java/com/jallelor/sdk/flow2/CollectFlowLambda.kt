package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the owner's flow, handing each value to a [BitmapCollector] bound to the calling scope.
 */
internal class CollectFlowLambda(private val owner: FlowSource) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the flow completes; each call builds its own collector for the given
        // scope.
        owner.flowSource.collect(BitmapCollector(scope, owner))
    }
}
