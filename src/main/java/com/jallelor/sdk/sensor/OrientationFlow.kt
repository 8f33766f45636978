package com.jallelor.sdk.sensor

import com.jallelor.sdk.cameray.Orientation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] of [Orientation] that passes every upstream value through an [OrientationCollector]
 * before it reaches the downstream collector.
 */
internal class OrientationFlow(
    private val flow: Flow<Orientation>,
) : Flow<Orientation> {

    override suspend fun collect(collector: FlowCollector<Orientation>) {
        collectOrientations(collector)
    }

    private suspend fun collectOrientations(collector: FlowCollector<Orientation>) {
        // Each collect call gets its own new OrientationCollector, so separate collections never
        // share one instance.
        flow.collect(OrientationCollector(collector))
    }
}
