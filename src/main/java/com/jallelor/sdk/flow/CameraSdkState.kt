package com.jallelor.sdk.flow

import com.jallelor.sdk.model.ValueHolder
import com.jallelor.sdk.cameray.Callback
import com.jallelor.sdk.metrics.AbstractValueProvider
import report.CheckListener

internal class CameraSdkState(
    provider: ValueHolder<Callback>,
    nameSuffixes: Set<CancelReason>,
) : AbstractValueProvider<Callback>("camera_sdk", provider, nameSuffixes) {

    override fun reportTo(target: CheckListener) {
        // Only the value's name is reported, under this provider's name; an empty holder reports
        // nothing.
        provider.get()?.let {
            target.set(name, it.name)
        }
    }

}
