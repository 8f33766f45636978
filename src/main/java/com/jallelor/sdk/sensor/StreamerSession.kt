package com.jallelor.sdk.sensor

import android.content.Context
import com.jallelor.sdk.buffers.Pipeline
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.event.Message
import com.jallelor.sdk.event.ValueBox
import com.jallelor.sdk.face.FaceSource
import com.jallelor.sdk.interface_transitions.ProofScope
import com.jallelor.sdk.interface_transitions.StreamEventCollector
import com.jallelor.sdk.session2.VideoSession
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The streamer of one liveness claim: runs the streaming session to the server and posts each of
 * its callbacks (see [ConnectionListener]) to the claim's state machine, in the order they come.
 */
internal class StreamerSession(
    context: Context,
    url: String,
    streamName: String,
    options: AssuranceOptions.ConnectionOptions,
    settings: FaceSource,
    private val claim: ProofScope,
) {
    private val events = MutableSharedFlow<ValueBox>(extraBufferCapacity = 64)
    internal var lastError: JalleLorException? = null
    private val controller = VideoSession(context, url, streamName, options, settings, ConnectionListener(this))

    /** Starts posting to the claim, then connects. */
    fun start() {
        claim.launch(start = CoroutineStart.UNDISPATCHED) { events.collect(StreamEventCollector(this, claim)) }
        controller.connect()
    }

    companion object {
        fun postEvent(session: StreamerSession, event: ValueBox) {
            session.events.tryEmit(event)
        }

        /** The callbacks posted to the claim (what ImportCollector hands on). */
        fun getRawEvents(session: StreamerSession): MutableSharedFlow<ValueBox> = session.events

        fun getLastError(session: StreamerSession): JalleLorException? = session.lastError

        fun getController(session: StreamerSession): VideoSession = session.controller

        /** An edge event's motion goes out to the server as a ClientMotion. */
        fun handleEdgeEvent(session: StreamerSession, payload: Pipeline) {
            session.claim.eventFlow.messages().tryEmit(Message.ClientMotion(payload.getSnapshot()))
        }
    }
}
