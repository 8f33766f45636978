/*
 * Writes the held IdCounter's count as one integer under getLabel(), reading it again on each
 * reportTo call.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.metrics.AbstractValueProvider
import com.jallelor.sdk.abstract_.IdCounter
import com.jallelor.sdk.abstract_.ValueHolder
import lg.CheckListener

class TotalSentBytesReporter internal constructor(counter: ValueHolder<IdCounter>) : AbstractValueProvider<IdCounter>("total_sent_bytes", counter) {
    override fun reportTo(target: CheckListener) {
        reportTotalSentBytes(target)
    }

    private fun reportTotalSentBytes(target: CheckListener) {
        // When the holder has no value, nothing is written, not even zero.
        provider.value?.let { value ->
            target.putInt(
                    getLabel(),
                    value.counter.get()
            )
        }
    }
}
