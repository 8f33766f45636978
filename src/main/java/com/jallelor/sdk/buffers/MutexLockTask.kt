/*
 * Applies a session request to the owner's active session, if one exists, while holding the
 * owner's shared session mutex.
 */
package com.jallelor.sdk.buffers

import kotlinx.coroutines.sync.Mutex

internal class MutexLockTask(
    private val owner: CaptureSessionManager,
    private val source: Pipeline.SessionRequest
) {

    suspend fun execute() {
        val lock: Mutex = owner.sessionLock
        lock.lock()
        try {
            owner.activeSession
                ?.setState(source)
        } finally {
            // Unlocking in finally releases the mutex even if setState throws, so other callers
            // waiting on it are not blocked forever.
            lock.unlock()
        }
    }

}
