/*
 * Implements CameraSource with a settings state flow and ValueHolder slots for sizes and a
 * Callback.
 */
package com.jallelor.sdk.flow

import android.util.Size
import com.jallelor.sdk.abstract_.ValueHolder
import com.jallelor.sdk.cameray.Callback
import com.jallelor.sdk.providers.CameraSource
import com.jallelor.sdk.utils.Duration
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The internal constructor keeps creation inside this module.
 */
class CameraState internal constructor() : CameraSource {
    override val settings = MutableStateFlow(Duration.initial())
    override val sizes = ValueHolder<List<Size>>()
    override val camera = ValueHolder<Callback>()
}
