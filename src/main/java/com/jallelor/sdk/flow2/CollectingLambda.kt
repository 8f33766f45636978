package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

internal class CollectingLambda(private val owner: FlowSource) {
    suspend fun CoroutineScope.invoke() {
        val cropSource = owner.previewStates
        // Only pass on values that differ from the previous one
        val result = cropSource.distinctUntilChanged(ResultComparator)

        // Suspends until the flow completes; every value that passes the filter goes to
        // EmitCollector with this scope.
        result.collect(EmitCollector(this, owner))
    }
}
