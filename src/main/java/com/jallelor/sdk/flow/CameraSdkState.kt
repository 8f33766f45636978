/*
 * Publishes the name of the held camera callback to a check listener under this provider's label,
 * built with "camera_sdk" as its base name.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.CancelReason
import com.jallelor.sdk.abstract_.ValueHolder
import com.jallelor.sdk.cameray.Callback
import com.jallelor.sdk.metrics.AbstractValueProvider
import lg.CheckListener

internal class CameraSdkState(
    provider: ValueHolder<Callback>,
    nameSuffixes: Set<CancelReason>,
) : AbstractValueProvider<Callback>("camera_sdk", provider, nameSuffixes) {

    override fun reportTo(target: CheckListener) {
        // When the holder has no value the write is skipped, so no entry appears at all.
        provider.value?.let {
            target.set(getLabel(), it.name)
        }
    }

}
