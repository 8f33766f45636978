package com.jallelor.sdk.buffers

import com.jallelor.sdk.buffers.Pipeline.StateChange

/** Records the state changes of one capture. */
internal interface ErrorSource {
    fun add(event: StateChange)
    fun getEvents(): List<StateChange>
    fun clear()
}
