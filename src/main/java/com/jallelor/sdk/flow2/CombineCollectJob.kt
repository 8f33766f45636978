package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/**
 * Combines the non-null source flow, the non-null pages flow and the distinct non-null
 * latest values, and hands each combined result to [CombineCollector].
 */
internal class CombineCollectJob(
        private val outer: FlowHost,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing is emitted until all three flows yield a non-null value; repeats are dropped
        // before nulls are, so A, null, A passes A twice.
        val combined = combine(
                FlowHost.sourceFlow(outer).filterNotNull(),
                outer.pages.filterNotNull(),
                outer.latest().distinctUntilChanged().filterNotNull(),
                combineTransform()
        )
        combined.collect(CropAreaCollector(outer))
    }
}
