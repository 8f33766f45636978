/*
 * Passes each collected camera frame to the owner's current processor; frames are dropped while
 * none is set.
 */
package com.jallelor.sdk.sensor

import com.jallelor.sdk.cameray.CameraFrame2
import kotlinx.coroutines.flow.FlowCollector

internal class FrameEmitter(private val owner: FrameSink) : FlowCollector<CameraFrame2> {
    override suspend fun emit(value: CameraFrame2) {
        owner.processor?.process(value)
    }
}
