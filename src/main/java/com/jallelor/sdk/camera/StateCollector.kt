package com.jallelor.sdk.camera

import kotlinx.coroutines.flow.FlowCollector

/**
 * Starts capture on every emitted value; the value itself is ignored.
 */
internal class StateCollector(private val outer: SessionActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Every emission, true or false, starts capture again; duplicate values are not filtered.
        outer.startCapture()
    }
}
