package com.jallelor.sdk.flow

import android.util.Size
import com.jallelor.sdk.cameray.Callback
import com.jallelor.sdk.listener.CameraConfig
import com.jallelor.sdk.utils.Duration

/**
 * Keeps no state; every call goes straight through to the owner's camera values.
 */
class CameraConfigSink internal constructor(private val owner: MetricsReporter) : CameraConfig {

    override fun attach(callback: Callback) {
        owner.dispatchProvider().camera().callback().value = callback
    }

    override suspend fun emitFrame(value: Duration) {
        owner.dispatchProvider().camera().frame().emit(value)
    }

    override fun getFrame(): Duration {
        return owner.dispatchProvider().camera().frame().value
    }

    override fun getScale(): Float {
        // Reads the same frame value as getFrame, narrowed from Double to Float, so any extra
        // precision is lost.
        return owner.dispatchProvider().camera().frame().value.getValueAsDouble().toFloat()
    }

    override fun setSizes(sizes: List<Size>) {
        owner.dispatchProvider().camera().sizes().value = sizes
    }
}
