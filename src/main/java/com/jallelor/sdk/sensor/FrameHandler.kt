package com.jallelor.sdk.sensor

import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.event.Result2

// Forwards an available frame after the session's frame wait, or reports a camera failure when there is none.
internal suspend fun CameraPreviewScope.handleFrame(frame: CameraFrame2?) {
    // A null frame reports failure and skips session timing, the wait and emission.
    if (frame == null) {
        errorFlow.emit(Result2.Failure(CameraException(context, "Frame not available, perhaps corrupt")))
        return
    }
    frameTimer.markEnd()
    frameTimer.recordTick()
    val cadence = frameTimer.getSnapshot()
    // Emission follows this wait.
    cameraConfig.emitFrame(cadence)
    signalFlow.emit(frame)
}
