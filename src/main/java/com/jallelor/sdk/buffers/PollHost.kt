package com.jallelor.sdk.buffers

import com.jallelor.sdk.sensor.FloatSnapshot
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

// Hands each snapshot to the manager's current session, if any, while holding the session mutex.
internal class PollHost(private val source: CaptureSessionManager) : FlowCollector<FloatSnapshot> {

    override suspend fun emit(value: FloatSnapshot) {
        with(source) {
            sessionLock.withLock {
                // Runs under sessionLock so delivery never overlaps other lock holders; with no
                // current session the snapshot is dropped.
                activeSession?.onEvent(value)
            }
        }
    }
}
