package com.jallelor.sdk.sensor

import android.graphics.Rect
import android.graphics.RectF
import com.jallelor.sdk.event.CropRect
import com.jallelor.sdk.event.ProgressHolder.CaptureEventA as CaptureEvent

/**
 * Emits the crop rectangles, then an unset capture flag and, while the camera session
 * is active, a reset event.
 */
internal class RectEmitLambda(
    private val repository: CameraController,
    private val rect: Rect,
    private val rectF: RectF
) {
    /**
     * Each emit may suspend, so the steps run strictly in this order.
     */
    suspend fun emitPhases() {
        // Crop rectangles go to their own flow; the capture events share the event flow
        repository.cropRectFlow().emit(CropRect(rect, rectF))
        repository.eventFlow().emit(CaptureEvent.FlagEvent(isSet = false))
        // Read after both emits, so the reset depends on the session state at that moment.
        if (repository.cameraSession().isActive())
            repository.eventFlow().emit(CaptureEvent.ResetEvent)
    }
}
