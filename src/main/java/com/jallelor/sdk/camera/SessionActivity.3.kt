package com.jallelor.sdk.camera

import com.jallelor.sdk.source.FrameSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SessionActivity {
    /**
     * Must be assigned before collectStatus runs, or reading it throws.
     */
    private lateinit var frameSource: FrameSource

    // Collects the frame source's status flow in the given scope.
    private fun CoroutineScope.collectStatus() = launch {
        // Suspends until the flow completes or the scope is cancelled.
        frameSource.getStatus().collect {
        }
    }
}
