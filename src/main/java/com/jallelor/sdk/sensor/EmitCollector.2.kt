package com.jallelor.sdk.sensor

import com.jallelor.sdk.event.CameraEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each camera event to the owner's current session, if there is one.
 */
class EmitCollector(private val owner: FlowHolder) : FlowCollector<CameraEvent> {
    override suspend fun emit(value: CameraEvent) {
        // The session is looked up again for every event, so events arriving while there is no
        // session are dropped, not queued.
        when (value) {
            is CameraEvent.ExifDataEvent -> owner.getSession()?.onExifData(value.exifData)
            is CameraEvent.FocalLengthEvent -> owner.getSession()?.onFocalLength(value.focalLength)
            is CameraEvent.ExposureLockEvent -> owner.getSession()?.onExposureLock(value.enabled)
            CameraEvent.Released -> {}
        }
    }
}
