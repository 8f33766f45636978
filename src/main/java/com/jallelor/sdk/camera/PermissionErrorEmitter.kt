package com.jallelor.sdk.camera

import com.jallelor.sdk.core.exception.CameraPermissionException
import com.jallelor.sdk.event.Outcome

/** Emit a camera-permission error to the frame source's event flow. */
internal suspend fun emitPermissionError(session: SessionActivity) {
    // The error is sent as an Error value on the flow, not thrown.
    session.frameSource.eventFlow.emit(Outcome.Error(CameraPermissionException(session)))
}
