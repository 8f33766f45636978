package com.jallelor.sdk.sensor

import android.util.Size
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.event.CameraEvent.FocalLengthEvent
import com.jallelor.sdk.utils.StringUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Component responsible for emitting flows related to the camera size and focal length.
 *
 * This component updates the associated [CameraPreviewScope] instance by emitting a new `Size`
 * and then a `FocalLengthEvent`.
 *
 * @param holder The `CameraPreviewScope` instance that holds the state and signal flows.
 * @param size The `Size` object representing the current resolution of the preview or image source.
 * @param camera The camera session from which the focal length is taken.
 */
internal class SizeEmitter(
    private val holder: CameraPreviewScope,
    private val size: Size,
    private val camera: CameraSession
) {
    /**
     * Emits the camera size and focal length to their respective state and signal flows.
     *
     * @param scope The `CoroutineScope` this work runs in; it is passed to a utility call whose
     * result is discarded.
     */
    suspend fun emitFlows(scope: CoroutineScope) {
        // This call always runs before either emission; its result is not used.
        StringUtils.scopeName(scope)

        // The size is emitted before the focal length, and each emit suspends, so the
        // FocalLengthEvent is only sent once the size emit returns.
        holder.previewSize.emit(size)
        // The focal length is converted to Float here because FocalLengthEvent takes a Float.
        holder.updateFlow.emit(FocalLengthEvent(camera.focalLength().toFloat()))
    }
}
