package com.jallelor.sdk.flow

import android.util.Size
import com.jallelor.sdk.model.ValueHolder
import com.jallelor.sdk.metrics.AbstractValueProvider
import report.CheckListener
import report.StringList

internal class CameraSupportedResolutions(
    provider: ValueHolder<List<Size>>,
    nameSuffixes: Set<CancelReason>,
) : AbstractValueProvider<List<Size>>("camera_supported_res", provider, nameSuffixes) {

    override fun reportTo(target: CheckListener) {
        // Nothing is reported while the holder is empty; a 1920 by 1080 size becomes "1920x1080",
        // in list order.
        provider.get()?.let { resolutions ->
            target.set(name, StringList(resolutions.map { "${it.width}x${it.height}" }))
        }
    }

}
