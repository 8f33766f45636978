package com.jallelor.sdk.sensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

/** Ends the motion capture ([collectCapture]) once the steps are done: the samples stop and so does its collection. */
internal class CaptureCollector(
    private val controller: CaptureController,
    private val scope: CoroutineScope,
) : FlowCollector<CaptureController.Event> {
    override suspend fun emit(value: CaptureController.Event) {
        if (value != CaptureController.Event.Done) return
        controller.sessionApi.stop()
        scope.cancel()
    }
}
