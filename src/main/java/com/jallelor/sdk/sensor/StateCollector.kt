/*
 * Turns each Probe collected from a flow into camera-state, metering and flag events on the host's
 * flows, then hands the probe's frame and the scope's rotation to the host.
 */
package com.jallelor.sdk.sensor

import com.jallelor.sdk.sensor.FaceCaptureScope
import com.jallelor.sdk.event.CameraState
import com.jallelor.sdk.event.MeteringAreaDefined
import com.jallelor.sdk.event.ProgressHolder.CaptureEventA.FlagEvent
import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(private val host: CameraController) : FlowCollector<Probe> {

    override suspend fun emit(value: Probe) {
        // Runs before the scope check, so the session is refreshed even when emit returns early.
        host.cameraSession().refresh()
        // Nothing is published until a capture scope exists
        val captureScope: FaceCaptureScope = host.faceCaptureScope ?: return
        host.cameraStateFlow.emit(
            CameraState(
                state = value.state(),
                hdr = false,
                zoom = captureScope.zoom(),
                isFront = value.isFront()
            )
        )
        host.meteringFlow.emit(MeteringAreaDefined(hasFace = value.isFront()))
        host.flagFlow.emit(FlagEvent(isSet = value.result()))
        val frame = value.frame()
        // Reached only after all three suspending emits have returned.
        host.processFrame(frame, captureScope.rotation())
    }
}
