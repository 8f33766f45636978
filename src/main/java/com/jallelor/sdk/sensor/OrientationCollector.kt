package com.jallelor.sdk.sensor

import com.jallelor.sdk.cameray.Orientation
import kotlinx.coroutines.flow.FlowCollector

internal class OrientationCollector(private val collector: FlowCollector<Orientation>) : FlowCollector<Orientation?> {
    // Forwards only non-null orientations that are not suppressed.
    override suspend fun emit(value: Orientation?) {
        // Dropped values emit nothing, so the downstream collector never receives null despite its
        // nullable type.
        value?.takeIf { !it.isSuppressed() }?.let { collector.emit(it) }
    }
}
