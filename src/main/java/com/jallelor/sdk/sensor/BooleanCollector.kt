package com.jallelor.sdk.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanCollector(private val sink: FrameSink) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // The emitted value is ignored; every emission triggers the call
        sink.obtain().release()
    }
}
