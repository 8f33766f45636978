package com.jallelor.sdk.camera

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

/** Collects every non-null preview size emitted by the frame source. */
internal class PreviewSizeWatcher(
    private val manager: SessionActivity,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        collectFrames(scope)
    }

    private suspend fun collectFrames(scope: CoroutineScope) {
        // A single collector instance gets every non-null size, and this call suspends until the
        // flow completes.
        manager.frameSource.previewSizeState.filterNotNull().collect(PreviewSizeCollector(scope, manager))
    }
}
