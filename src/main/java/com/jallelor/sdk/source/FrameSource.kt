package com.jallelor.sdk.source

import android.util.Size
import com.jallelor.sdk.event.EncodedFrame
import com.jallelor.sdk.event.Outcome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The capture screen's flows: how the session ends (its status), its progress, the display's
 * orientation, the camera's preview size and the encoded frames for the server.
 */
class FrameSource {
    val eventFlow = MutableSharedFlow<Outcome>(replay = 1, extraBufferCapacity = 8)
    val angle = MutableSharedFlow<Double>(replay = 1, extraBufferCapacity = 8)
    val displayOrientation = MutableSharedFlow<Int>(replay = 1, extraBufferCapacity = 8)
    val previewSize = MutableSharedFlow<Size?>(replay = 1, extraBufferCapacity = 8)
    val previewSizeState = MutableStateFlow<Size?>(null)
    val frameUpdates = MutableSharedFlow<EncodedFrame>(extraBufferCapacity = 64)

    fun getStatus(): Flow<Outcome> = eventFlow
}
