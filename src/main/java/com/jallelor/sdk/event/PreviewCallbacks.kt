package com.jallelor.sdk.event

import android.graphics.SurfaceTexture

/** Told of the preview's texture: when one is available, then each time it is updated. */
interface PreviewCallbacks {
    fun onTextureAvailable(texture: SurfaceTexture)

    fun onTextureUpdated(texture: SurfaceTexture)
}
