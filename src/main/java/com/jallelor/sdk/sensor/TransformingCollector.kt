/*
 * Adapts a Boolean collector to take numbers, forwarding whether each is positive.
 */
package com.jallelor.sdk.sensor

import kotlinx.coroutines.flow.FlowCollector

class TransformingCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        // The value is truncated before comparing, so 0.7 becomes 0 and emits false.
        collector.emit(value.toInt() > 0)
    }
}
