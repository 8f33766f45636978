package com.jallelor.sdk.flow

import com.jallelor.sdk.listener.ValueSink
import com.jallelor.sdk.utils.Duration

class ValueEmitter internal constructor(private val owner: MetricsReporter) : ValueSink {

    /**
     * Returns the source flow's current value as a Float, losing Double precision.
     */
    override fun getLevel(): Float {
        return owner.dispatchProvider().source().flow().value.getValueAsDouble().toFloat()
    }

    override suspend fun emitLevel(value: Duration) {
        owner.dispatchProvider().source().flow().emit(value)
    }
}
