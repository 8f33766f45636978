/*
 * Routes each surface texture emitted by a flow to the camera preview controller: null stops it,
 * and a non-null texture is reported as available, then as updated.
 */
package com.jallelor.sdk.sensor

import android.graphics.SurfaceTexture
import com.jallelor.sdk.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class TextureCollector(
    private val scope: CoroutineScope,
    private val controller: CameraPreviewScope
) : FlowCollector<SurfaceTexture?> {

    // region FlowCollector

    override suspend fun emit(value: SurfaceTexture?) {
        emitTexture(value)
    }

    private suspend fun emitTexture(texture: SurfaceTexture?) {
        StringUtils.scopeName(scope)

        if (texture == null) {
            // A null emission ends handling here, so no texture callbacks run for it.
            controller.doStop()
            return
        }

        controller.onTextureAvailable(texture)

        controller.onTextureUpdated(texture)
    }

    // endregion

}
