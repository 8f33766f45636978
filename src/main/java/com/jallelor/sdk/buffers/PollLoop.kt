package com.jallelor.sdk.buffers

import com.jallelor.sdk.buffers.CaptureSessionManager
import com.jallelor.sdk.buffers.MotionConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class PollLoop(
    private val motionConfig: MotionConfig,
    private val captureSessionManager: CaptureSessionManager,
) {
    /**
     * Loops until scope is cancelled; each pass waits delayMillis then calls runStopSession, so
     * runStopSession can run many times.
     */
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(motionConfig.motionTimeRate.toLong())
            // The scope may have been cancelled while waiting.
            if (!scope.isActive) break
            captureSessionManager.runStopSession()
        }
    }
}
