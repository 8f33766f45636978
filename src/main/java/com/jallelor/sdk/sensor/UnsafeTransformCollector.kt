/*
 * Wraps a downstream Boolean collector so that false emissions are dropped and never suspend or
 * reach it.
 */
package com.jallelor.sdk.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class UnsafeTransformCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Only true values are passed downstream
        if (value) {
            collector.emit(value)
        }
    }
}
