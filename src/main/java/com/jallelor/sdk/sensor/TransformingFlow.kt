/*
 * Presents a number flow as a Boolean flow: each collect call collects the source again, wrapping
 * the caller's collector in TransformingCollector.
 */
package com.jallelor.sdk.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransformingFlow(private val source: Flow<Number>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(TransformingCollector(collector))
    }
}
