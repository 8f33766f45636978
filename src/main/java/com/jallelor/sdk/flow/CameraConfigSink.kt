/*
 * Adapts the CameraConfig interface onto the config() object from owner.dispatchProvider() and
 * holds no state of its own: the callback, the Duration settings and the size list are read and
 * written there, looked up again on every call.
 */
package com.jallelor.sdk.flow

import android.util.Size
import com.jallelor.sdk.cameray.Callback
import com.jallelor.sdk.listener.CameraConfig
import com.jallelor.sdk.utils.Duration

class CameraConfigSink internal constructor(private val owner: MetricsReporter) : CameraConfig {

    override fun attach(callback: Callback) {
        owner.dispatchProvider().config().camera.value = callback
    }

    override suspend fun emitFrame(value: Duration) {
        owner.dispatchProvider().config().settings.emit(value)
    }

    override fun getFrame(): Duration {
        return owner.dispatchProvider().config().settings.value
    }

    override fun getScale(): Float {
        // The mean of the same frame rates getFrame reads.
        return owner.dispatchProvider().config().settings.value.getValueAsDouble().toFloat()
    }

    /**
     * The whole list is replaced by assignment, not merged.
     */
    override fun setSizes(sizes: List<Size>) {
        owner.dispatchProvider().config().sizes.value = sizes
    }
}
