package com.jallelor.sdk.sensor

import com.jallelor.sdk.codec.CodecSelector
import com.jallelor.sdk.codec.Encoder2
import com.jallelor.sdk.event.CameraController
import kotlinx.coroutines.flow.FlowCollector

// Forwards camera state events to the session once both codec and session are available.
internal class SignalCollector(private val host: CaptureSession) : FlowCollector<CameraController> {
    override suspend fun emit(value: CameraController) {
        // Only camera state events are forwarded; others are ignored.
        if (value !is CameraController.CameraState) return
        // If the codec or session is still null, the event is dropped, not held for later.
        val codec: CodecSelector = CaptureSession.getPreviewSize(host).value ?: return
        val session: Encoder2 = CaptureSession.getSession(host) ?: return
        CaptureSession.dispatchEvent(host, value, codec, session)
    }
}
