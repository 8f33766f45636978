package com.jallelor.sdk.flow2

import com.jallelor.sdk.event.CropModels
import com.jallelor.sdk.event.ProgressHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Flow collector that, on the Main dispatcher, passes
 * blur = 1 - event.progress to the owner for each emitted event.
 */
class FlowEmitter(
    private val owner: FlowHost
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value of any other type, or null, throws ClassCastException and ends collection.
        val event = value as ProgressHolder.CaptureEventB
        withContext(Dispatchers.Main) {
            // Progress 0.25 gives blur 0.75.
            FlowHost.setProgress(
                owner,
                CropModels.CropState.BlurProgress(1f - event.progress().toFloat())
            )
        }
    }
}
