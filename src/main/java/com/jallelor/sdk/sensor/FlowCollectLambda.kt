package com.jallelor.sdk.sensor

import kotlinx.coroutines.flow.MutableSharedFlow

// Collects every frame of the shared flow; a shared flow never completes, so this only ends on cancellation.
internal class FlowCollectLambda(
    private val flow: MutableSharedFlow<FaceFrame>,
    private val host: CaptureSession2,
    private val enabled: Boolean
) {
    suspend operator fun invoke() {
        // Each call adds its own subscriber, so two concurrent calls receive every frame twice.
        flow.collect(ValueCollector(host, enabled))
    }
}
