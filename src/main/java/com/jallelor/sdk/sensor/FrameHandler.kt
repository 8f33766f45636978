package com.jallelor.sdk.sensor

import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.event.Result

// Forwards an available frame after the session's frame wait, or reports a camera failure when there is none.
private suspend fun CameraPreviewScope.handleFrame(frame: CameraFrame?) {
    // A null frame reports failure and skips session timing, the wait and emission.
    if (frame == null) {
        updateFlow.emit(Result.Failure(CameraException(applicationContext, "Frame not available, perhaps corrupt")))
        return
    }
    sessionHolder.markEnd()
    sessionHolder.recordTick()
    val cadence = sessionHolder.getDuration()
    // Emission follows this wait.
    cameraConfig.awaitFrame(cadence)
    errorFlow.emit(frame)
}
