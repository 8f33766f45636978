/*
 * Re-publishes each Bitmap a flow emits to the owning FlowSource as a GpaHistogramBitmap event.
 */
package com.jallelor.sdk.flow2

import android.graphics.Bitmap
import com.jallelor.sdk.event.CropModels
import com.jallelor.sdk.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * The scope is used only as the argument passed to StringUtils.dispatch.
 */
class BitmapCollector(
    private val scope: CoroutineScope,
    private val owner: FlowSource,
) : FlowCollector<Bitmap> {

    override suspend fun emit(value: Bitmap) {
        // The returned key is computed but not used further.
        (StringUtils.dispatch(
            arrayOf<Any?>(scope),
            -1701860660,
            1701860660,
            System.currentTimeMillis().toInt()
        ) as String).let { flowKey ->
            FlowSource.publish(
                owner,
                CropModels.Bitmapped.GpaHistogramBitmap(value)
            )
        }
    }
}
