/*
 * Turns each VideoSession listener callback into a ValueBox event posted to the owning
 * StreamerSession. Lifecycle callbacks post fixed marker values, and progress, data, edge payloads
 * and errors are wrapped in their own ValueBox types. Edge events are also passed to the session's
 * edge handler.
 */
package com.jallelor.sdk.sensor

import com.jallelor.sdk.core.CoreHandle
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.event.ValueBox
import com.jallelor.sdk.session2.VideoSession
import com.jallelor.sdk.buffers.Pipeline

/**
 * The session passed in is the only state, and every callback passes it to StreamerSession's
 * helper functions.
 */
internal class ConnectionListener(private val session: StreamerSession) : VideoSession.SessionListener {
    
    // Connecting is not a step of the claim; the claim moves on once the session has connected.
    override fun onConnecting() {
        StreamerSession.postEvent(session, ValueBox.NullValue)
    }

    override fun onConnected() {
        StreamerSession.postEvent(session, ValueBox.ReadyValue)
    }

    override fun onStarted() {
        StreamerSession.postEvent(session, ValueBox.UnitValue)
    }

    override fun onReconnecting() {
        StreamerSession.postEvent(session, ValueBox.EmptyValue)
    }

    override fun onDisconnected() {
        StreamerSession.postEvent(session, ValueBox.NullValue)
    }

    override fun onProgress(progress: Double) {
        StreamerSession.postEvent(session, ValueBox.DoubleValue(progress))
    }

    override fun onData(data: CoreHandle) {
        StreamerSession.postEvent(session, ValueBox.ResourceValue(data))
    }

    override fun onEdgeEvent(payload: Pipeline) {
        StreamerSession.postEvent(session, ValueBox.DelegateValue(payload))
        // The event is posted before the session handles the payload, so observers get it first.
        StreamerSession.handleEdgeEvent(session, payload)
    }

    override fun onError(exception: JalleLorException) {
        // An error already recorded by the session takes precedence over the reported one
        val lastError = StreamerSession.getLastError(session)
        // The reported exception is wrapped only when getLastError returns null.
        StreamerSession.postEvent(session, ValueBox.ExceptionValue(lastError ?: exception))
    }
}
