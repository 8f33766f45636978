package com.jallelor.sdk.sensor

import com.jallelor.sdk.sensor.FaceCaptureScope
import com.jallelor.sdk.event.CameraState
import com.jallelor.sdk.event.MeteringAreaDefined
import com.jallelor.sdk.event.ProgressHolder.CaptureEventA.FlagEvent
import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(private val host: CameraController) : FlowCollector<Probe> {

    override suspend fun emit(value: Probe) {
        // Runs for every probe, even when there is no capture scope and the return below skips
        // everything else.
        host.cameraSession().refresh()
        // Nothing is published until a capture scope exists
        val _facecap: FaceCaptureScope = host.faceCaptureScope ?: return
        val event = host.cameraStateFlow
        event.emit(
            CameraState(
                state = value.state(),
                hdr = false,
                zoom = _facecap.zoom(),
                isFront = value.isFront()
            )
        )
        val event2 = host.meteringFlow
        event2.emit(MeteringAreaDefined(hasFace = value.isFront()))
        val event3 = host.flagFlow
        event3.emit(FlagEvent(isSet = value.result()))
        val frame = value.frame()
        // Each emit suspends, so the frame is processed only after all three flows have taken
        // their events.
        host.processFrame(frame, _facecap.rotation())
    }
}
