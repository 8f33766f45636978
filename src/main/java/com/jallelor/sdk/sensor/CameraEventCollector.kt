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
        // Only a lighting-model error goes to errorFlow, wrapped in a CameraException with the
        // controller context, and that emit can suspend collection. Other states call the camera
        // directly.
        when (value) {
            is ExposureState.SetExposureLocked -> controller.camera.setExposureLocked(value.locked)
            is ExposureState.Inactive -> controller.camera.onInactive()
            is ExposureState.LightingModelError -> controller.errorFlow.emit(
                Result2.Failure(CameraException(controller.context, value.throwable))
            )
            is ExposureState.Ready -> controller.camera.onReady()
        }
    }
}
