/*
 * Records state changes, skipping any whose state equals the latest one, and returns the held list
 * or, when it is empty, just the latest event.
 */
package com.jallelor.sdk.buffers

import com.jallelor.sdk.buffers.Pipeline.SessionRequest
import com.jallelor.sdk.buffers.Pipeline.StateChange

internal class EventRecorder : ErrorSource {
    private var lastEvent: StateChange = StateChange(SessionRequest.None, 0)
    private val events = mutableListOf<StateChange>()

    override fun add(event: StateChange) {
        // Event is added only if new state different from previous
        if (event.state == lastEvent.state) return

        lastEvent = event
        events += event
    }

    override fun getEvents(): List<StateChange> {
        // Since clear empties only the list and keeps lastEvent, a read after clear still returns
        // one entry, and re-adding that same state is still skipped.
        return if (events.isEmpty()) listOf(lastEvent)
        else events.toList()
    }

    override fun clear() {
        events.clear()
    }
}
