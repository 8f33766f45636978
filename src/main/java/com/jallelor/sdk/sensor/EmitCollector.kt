package com.jallelor.sdk.sensor

/**
 * Collector that calls [CaptureSession.drainQueue] for every emitted value.
 */
class EmitCollector(private var source: CaptureSession) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The emitted value is ignored. Each emission only triggers a drain.
        source.drainQueue()
    }
}
