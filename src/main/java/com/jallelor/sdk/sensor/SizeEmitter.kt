package com.jallelor.sdk.sensor

import android.util.Size
import kotlinx.coroutines.flow.FlowCollector

internal class SizeEmitter(private val host: CameraController) : FlowCollector<Size> {
    override suspend fun emit(value: Size) {
        host.updatePreviewSize(value)
        // With no session the size is still recorded above, but nothing is attached.
        host.session()?.attach(host.previewTarget())
    }
}
