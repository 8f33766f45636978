package com.jallelor.sdk.sensor

import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.event.ExposureState
import com.jallelor.sdk.event.Result2
import kotlinx.coroutines.flow.FlowCollector

internal class CameraEventCollector(private val controller: CameraPreviewScope) : FlowCollector<ExposureState> {

    override suspend fun emit(value: ExposureState) {
        collectEvent(value)
    }

    private suspend fun collectEvent(value: ExposureState) {
        // Only a lighting-model error goes to updateFlow, wrapped in a CameraException with the
        // controller context, and that emit can suspend collection. Other states call the camera
        // directly.
        when (value) {
            is ExposureState.ExposureLocked -> controller.camera.setExposureLocked(value.isLocked)
            is ExposureState.Inactive -> controller.camera.onInactive()
            is ExposureState.LightingModelError -> controller.updateFlow.emit(
                Result2.Error(CameraException(controller.context, value.throwable))
            )
            is ExposureState.Ready -> controller.camera.onReady()
        }
    }
}
