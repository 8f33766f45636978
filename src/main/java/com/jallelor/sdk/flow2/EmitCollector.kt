/*
 * Takes each non-null preview state from a flow, marks the owner as pending, then has the owner
 * process that state on the main dispatcher.
 */
package com.jallelor.sdk.flow2

import com.jallelor.sdk.event.CropModels
import com.jallelor.sdk.event.SdkEvents
import com.jallelor.sdk.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class EmitCollector(private val scope: CoroutineScope, private val owner: FlowSource) : FlowCollector<SdkEvents.PreviewState?> {
    override suspend fun emit(value: SdkEvents.PreviewState?) {
        val previewState = value
        previewState?.run {
            StringUtils.tagFor(scope)
            owner.updateState(CropModels.Bitmapped.Pending)
            // The preview state itself is handled on the main thread
            withContext(Dispatchers.Main) {
                // withContext suspends emit until this returns, so the next value waits until the
                // current one has been processed.
                owner.processPreview(previewState)
            }
        }
    }
}
