package com.jallelor.sdk.buffers

import kotlinx.coroutines.CoroutineScope

// Coroutine block that stops the capture session of the given pipeline.
internal fun stopSessionBlock(pipeline: CaptureSessionManager): suspend CoroutineScope.() -> Unit = {
    pipeline.runStopSession()
}
