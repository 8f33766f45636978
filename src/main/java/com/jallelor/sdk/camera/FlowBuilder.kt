package com.jallelor.sdk.camera

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a collector so it never receives false; an all-false upstream delivers nothing.
 */
class FlowBuilder(private val unsafeFlow: FlowCollector<Boolean>) : FlowCollector<Boolean> {

    // Passes on only the values that are true.
    private suspend fun emitSuspending(value: Boolean) {
        if (value) {
            unsafeFlow.emit(value)
        }
    }

    override suspend fun emit(value: Boolean) {
        emitSuspending(value)
    }
}
