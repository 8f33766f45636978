package com.jallelor.sdk.camera

import com.jallelor.sdk.core.exception.CameraPermissionException
import com.jallelor.sdk.event.Outcome

// Reports a missing camera permission as a failed outcome on the frame source's event flow.
internal suspend inline fun emitPermissionFailure(host: SessionActivity) =
    host.frameSource.eventFlow.emit(Outcome.Failure(CameraPermissionException(host)))
