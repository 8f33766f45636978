package com.jallelor.sdk.listener

import android.util.Size
import com.jallelor.sdk.cameray.Callback
import com.jallelor.sdk.utils.Duration

/** Where the camera's values go: the API it is driven through, its sizes and its frame rates. */
interface CameraConfig {
    fun attach(callback: Callback)

    suspend fun emitFrame(value: Duration)

    fun setSizes(sizes: List<Size>)

    /** The last frame rates emitted. */
    fun getFrame(): Duration

    /** The mean of the last frame rates emitted. */
    fun getScale(): Float
}
