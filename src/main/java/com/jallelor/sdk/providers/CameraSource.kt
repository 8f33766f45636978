package com.jallelor.sdk.providers

import android.util.Size
import com.jallelor.sdk.abstract_.ValueHolder
import com.jallelor.sdk.cameray.Callback
import com.jallelor.sdk.utils.Duration
import kotlinx.coroutines.flow.MutableStateFlow

/** The camera's frame timing, the sizes it supports and the camera API in use. */
interface CameraSource {
    val settings: MutableStateFlow<Duration>
    val sizes: ValueHolder<List<Size>>
    val camera: ValueHolder<Callback>
}
