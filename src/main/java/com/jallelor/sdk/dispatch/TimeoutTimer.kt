/*
 * Runs a two-second timeout through a TimeoutProcessor and calls onTimeout when it fires; start
 * replaces any running session, stop cancels it, and isActive reports whether a session is held.
 */
package com.jallelor.sdk.dispatch

class TimeoutTimer(
    private val onTimeout: () -> Unit,
) {
    private val timeoutMillis: Long = 2_000
    private var session: TimeoutProcessor? = null

    fun start() = startSession()
    fun stop() = stopSession()
    fun isActive(): Boolean = hasSession()

    private fun startSession() {
        // Stopping the previous processor first keeps a restart from leaving two timeouts pending.
        session?.stop()
        val processor = TimeoutProcessor(timeoutMillis)
        session = processor
        processor.startTimeout {
            onTimeout()
        }
    }

    private fun stopSession() {
        session?.stop()
        session = null
    }

    private fun hasSession() = session != null
}
