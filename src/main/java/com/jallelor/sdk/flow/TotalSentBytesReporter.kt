package com.jallelor.sdk.flow

import com.jallelor.sdk.reporting.AbstractValueProvider
import com.jallelor.sdk.state.IdCounter
import com.jallelor.sdk.state.ValueHolder
import lg.CheckListener

class TotalSentBytesReporter internal constructor(counter: ValueHolder<IdCounter>) : AbstractValueProvider<IdCounter>("total_sent_bytes", counter) {
    override fun report(overtakerListener: Any) {
        reportTotalSentBytes(overtakerListener as CheckListener)
    }

    private fun reportTotalSentBytes(overtakerListener: CheckListener) {
        // Nothing is reported while the holder has no value.
        valueHolder.value?.let { value ->
            overtakerListener.onTotalSentBytes(
                    label,
                    value.count.get()
            )
        }
    }
}
