package com.jallelor.sdk.sensor

import com.jallelor.sdk.buffers.Pipeline
import com.jallelor.sdk.event.Message

/**
 * Wraps each sensor query as a ClientMotion message on the CaptureController's messages.
 */
internal class EventEmitter(private val outer: CaptureController) : (Pipeline.SensorListQuery) -> Unit {
    override operator fun invoke(detectionData: Pipeline.SensorListQuery) {
        // tryEmit does not suspend; its result is ignored.
        outer.messages.tryEmit(Message.ClientMotion(detectionData))
    }
}
