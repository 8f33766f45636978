package com.jallelor.sdk.sensor

import android.content.Context
import com.jallelor.sdk.Canceler
import com.jallelor.sdk.logging.LogEntry
import com.jallelor.sdk.nativemotion.LinearAccelerationLogger
import com.jallelor.sdk.nativemotion.PropertyAccessLogger
import com.jallelor.sdk.returns.Outcome
import kotlinx.coroutines.cancel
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

    /** Starts posting to the claim and sending the claim's messages (ActionCollector), then connects. */
    fun start() {
        claim.launch(start = CoroutineStart.UNDISPATCHED) { events.collect(StreamEventCollector(this, claim)) }
        claim.launch(start = CoroutineStart.UNDISPATCHED) { claim.eventFlow.messages().collect(ActionCollector(this, this@StreamerSession)) }
        controller.connect()
    }

    fun getController(): VideoSession = controller

    /** Each of the claim's messages goes to the motion loggers, whose entries go out as logs. */
    fun dispatchEvent(message: Message?) {
        message ?: return
        listOf(PropertyAccessLogger, LinearAccelerationLogger).filter { it.isEnabled() }
            .flatMap { it.toLogEntries(message) }.forEach(::logEvent)
    }

    fun setLastError(error: JalleLorException) {
        lastError = error
    }

    fun dispatchMessage(event: ValueBox) = postEvent(this, event)

    fun logEvent(entry: LogEntry) = controller.sendLog(entry)

    /** Ends the session: the socket closes, then the claim stops. */
    fun stop() {
        controller.disconnect(null)
        claim.cancel()
    }

    companion object {
        fun postEvent(session: StreamerSession, event: ValueBox) {
            session.events.tryEmit(event)
        }

        /** The callbacks posted to the claim (what ImportCollector hands on). */
        fun getRawEvents(session: StreamerSession): MutableSharedFlow<ValueBox> = session.events

        fun getLastError(session: StreamerSession): JalleLorException? = session.lastError

        fun getController(session: StreamerSession): VideoSession = session.controller

        fun failureOf(error: JalleLorException) = Outcome.Failure(null, error.message ?: error.javaClass.simpleName)

        fun failureOfCancel(canceler: Canceler) = Outcome.Failure(canceler, null)

        /** An edge event's motion goes out to the server as a ClientMotion. */
        fun handleEdgeEvent(session: StreamerSession, payload: Pipeline) {
            session.claim.eventFlow.messages().tryEmit(Message.ClientMotion(payload.getSnapshot()))
        }
    }
}
