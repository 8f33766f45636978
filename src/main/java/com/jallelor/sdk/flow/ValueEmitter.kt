/*
 * Bridges ValueSink to the state flow of owner.dispatchProvider().errorSource(): emitLevel pushes
 * a Duration into it, and getLevel reads that flow's current value back as a Float.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.listener.ValueSink
import com.jallelor.sdk.utils.Duration

class ValueEmitter internal constructor(private val owner: MetricsReporter) : ValueSink {

    /**
     * Returns the mean of the source flow's current timing.
     */
    override fun getLevel(): Float {
        return owner.dispatchProvider().errorSource().getStateFlow().value.getValueAsDouble().toFloat()
    }

    override suspend fun emitLevel(value: Duration) {
        owner.dispatchProvider().errorSource().getStateFlow().emit(value)
    }
}
