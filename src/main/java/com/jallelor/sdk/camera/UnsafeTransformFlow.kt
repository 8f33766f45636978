/*
 * Collecting this flow delivers only the true values of the wrapped Boolean flow to the caller's
 * collector.
 */
package com.jallelor.sdk.camera

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnsafeTransformFlow(
    private val unsafeTransform: Flow<Boolean>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect wraps the collector in a new FlowBuilder, which drops false values.
        unsafeTransform.collect(FlowBuilder(collector))
    }
}
