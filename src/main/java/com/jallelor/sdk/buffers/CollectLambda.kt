/*
 * Collects the manager's events, handing each snapshot to PollHost, which delivers it to the
 * active session under the session lock.
 */
package com.jallelor.sdk.buffers

internal class CollectLambda(private val source: CaptureSessionManager) {

    suspend operator fun invoke() {
        // Suspends the caller until the events flow completes.
        with(source) { events.collect(PollHost(this)) }
    }
}
