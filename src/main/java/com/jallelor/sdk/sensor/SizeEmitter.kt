package com.jallelor.sdk.sensor

import android.util.Size
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.event.CameraEvent.FocalLengthEvent
import com.jallelor.sdk.flow2.FlowHost
import com.jallelor.sdk.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Component responsible for emitting flows related to the camera size and focal length.
 *
 * This component updates the associated [CameraPreviewScope] instance by emitting a new `Size`
 * and then a `FocalLengthEvent`. Built over a [CameraController], it collects those sizes into the
 * controller instead.
 *
 * @param holder The `CameraPreviewScope` instance that holds the state and signal flows.
 * @param size The `Size` object representing the current resolution of the preview or image source.
 * @param camera The camera session from which the focal length is taken.
 */
internal class SizeEmitter private constructor(
    private val holder: CameraPreviewScope?,
    private val size: Size?,
    private val camera: CameraSession?,
    private val host: CameraController?,
) : FlowCollector<Size> {
    constructor(holder: CameraPreviewScope, size: Size, camera: CameraSession) : this(holder, size, camera, null)

    constructor(host: CameraController) : this(null, null, null, host)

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
        holder!!.previewSize.emit(size!!)
        // The focal length is converted to Float here because FocalLengthEvent takes a Float.
        holder.updateFlow.emit(FocalLengthEvent(camera!!.focalLength().toFloat()))
    }

    override suspend fun emit(value: Size) {
        val host = host!!
        host.updatePreviewSize(value)
        // With no session the size is still recorded above, but nothing is attached.
        host.session()?.attach(host.previewTarget())
    }
}

/** The capture presenter takes the preview size it lays the face's crop out in. */
private fun FlowHost.attach(target: Size?) {
    pages.value = target
}
