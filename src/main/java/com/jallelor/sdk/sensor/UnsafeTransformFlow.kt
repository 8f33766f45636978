/*
 * Exposes a Boolean flow that collects the wrapped source and delivers only its true values.
 */
package com.jallelor.sdk.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UnsafeTransformFlow(private val unsafeTransform: Flow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call builds its own filtering wrapper around the given collector.
        unsafeTransform.collect(UnsafeTransformCollector(collector))
    }
}
