/*
 * Reports the camera's supported sizes to a check listener as one array of text entries, and
 * writes nothing when no list is held.
 */
package com.jallelor.sdk.flow

import android.util.Size
import com.jallelor.sdk.CancelReason
import com.jallelor.sdk.abstract_.ValueHolder
import com.jallelor.sdk.metrics.AbstractValueProvider
import lg.CheckListener
import lg.ValueArray

internal class CameraSupportedResolutions(
    provider: ValueHolder<List<Size>>,
    nameSuffixes: Set<CancelReason>,
) : AbstractValueProvider<List<Size>>("camera_supported_res", provider, nameSuffixes) {

    override fun reportTo(target: CheckListener) {
        provider.value?.let { resolutions ->
            target.set(getLabel(), ValueArray(resolutions.map { "${it.width}x${it.height}" }))
        }
    }

}
