/*
 * Runs one socket-backed streaming session. Most send methods return quietly when the socket is
 * down; the rest wrap their argument in an Outcome and pass it, with the socket, to the
 * MessageBridge. Bytes from the socket go back through that bridge. Its MessageRouter sends
 * result, abort and progress messages to the private handlers, which report to the
 * SessionListener. connect only installs the socket callbacks, while disconnect stops the timeout
 * gate, cancels pending requests and closes the socket. The Envelope's text is shared by the URL,
 * the frame prefix and payload encoding.
 */
package com.jallelor.sdk.session2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import com.jallelor.sdk.analysis.FrameAnalysis
import com.jallelor.sdk.buffers.Pipeline
import com.jallelor.sdk.cameray.CameraFacing
import com.jallelor.sdk.codec.EncodedBytes
import com.jallelor.sdk.core.AssuranceSource
import com.jallelor.sdk.core.CodecKind
import com.jallelor.sdk.core.CoreHandle
import com.jallelor.sdk.core.DebugStore
import com.jallelor.sdk.core.FrameType
import com.jallelor.sdk.core.ReflectionCache
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.core.exception.ServerException
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.dispatch.Envelope
import com.jallelor.sdk.dispatch.MessageRouter
import com.jallelor.sdk.dispatch.SlotHolder
import com.jallelor.sdk.dispatch.TimeUtils
import com.jallelor.sdk.dispatch.TimeoutTimer
import com.jallelor.sdk.dispatch.isUserTimeout
import com.jallelor.sdk.doubles.EventPayload
import com.jallelor.sdk.face.FaceSource
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.logging.LogEntry
import com.jallelor.sdk.protocol.Codec
import com.jallelor.sdk.protocol.SessionFactory
import com.jallelor.sdk.returns.Outcome
import com.jallelor.sdk.returns.ValueSource
import com.jallelor.sdk.sensor.AssuranceOptions
import com.jallelor.sdk.sensor.SensorSample
import com.jallelor.sdk.socket.SocketApi
import com.jallelor.sdk.socket.SocketClient
import com.jallelor.sdk.transport.MessageBridge
import java.lang.reflect.Method
import lg.CheckListener

/**
 * token is the start of the socket URL, followed by a slash and config.text().
 */
class VideoSession(
    internal val context: Context,
    token: String,
    streamName: String,
    options: AssuranceOptions.ConnectionOptions,
    private val settings: FaceSource,
    internal val listener: SessionListener
) {
    /**
     * onError is raised for response timeouts, socket failures, server aborts and user timeouts
     * reported in results.
     */
    interface SessionListener {
        fun onConnecting()
        fun onStarted()
        fun onError(err: JalleLorException)
        fun onData(data: CoreHandle)
        fun onEdgeEvent(event: Pipeline)
        fun onProgress(pct: Double)
        fun onConnected()
        fun onReconnecting()
        fun onDisconnected()

        /** The server acknowledged a request sent with ackRequired. */
        fun acknowledge() {}
    }

    private val config: Envelope = Envelope(streamName, options)
    /**
     * Must stay declared after config, because buildUrl reads config.text() while the properties
     * are being initialised.
     */
    private val socket = SocketClient(buildUrl(token), options)
    private val stats = SlotHolder()
    /**
     * The bridge reports a response timeout as a NetworkException. The router maps each of three
     * incoming message classes to its handler below, casting the message to that class.
     */
    internal val transport = MessageBridge(
        options,
        { message: String? -> listener.onError(NetworkException(context, "No response before the timeout: $message")) },
        Codec(context),
        SessionFactory(),
        MessageRouter(
            hashMapOf(
                ValueSource.FlaggedValue::class to { message: ValueSource -> handleResult(message as ValueSource.FlaggedValue) },
                ValueSource.TextToken::class to { message: ValueSource -> onEdgeAbort(message as ValueSource.TextToken) },
                ValueSource.CountToken::class to { message: ValueSource -> handleProgress(message as ValueSource.CountToken) },
            )
        ),
    )

    // Disconnects once the response timeout expires.
    private val gate = TimeoutTimer { disconnect(null) }

    /** Valid while its socket is connected. */
    val isValid: Boolean get() = socket.isConnected

    /**
     * sendVideo reads these values back for every frame.
     */
    fun updateCamera(cameraFacing: CameraFacing?, frameCount: Int) {
        stats.update(cameraFacing, frameCount)
    }

    /**
     * This is the only send method marked synchronized.
     */
    @Synchronized
    fun sendCheck(check: CheckListener) {
        if (!socket.isConnected) return
        sendMessage(Outcome.Listener(check))
    }

    fun sendAnalysis(result: FrameAnalysis.Result) {
        if (!socket.isConnected) return
        send(Outcome.Analysis(result)) { }
    }

    /**
     * The debug store is opened under the session token before anything is sent, so the frames
     * sendVideo writes later go into it.
     */
    fun sendClientStart(session: AssuranceSource) {
        if (!socket.isConnected) return
        DebugStore.open(context.filesDir, session.getToken())
        trace(CodecKind.AND7)
        val check = ProtoConverter.loadObject(context, config.text(), session.deviceInfo)
        // The reply is the session the server sets up (ResultHandler).
        send(Outcome.Session(session, check), ResultHandler(this))
    }

    fun sendEvent(payload: EventPayload) {
        if (!socket.isConnected) return
        sendMessage(Outcome.Wrapper(payload))
    }

    fun sendLog(entry: LogEntry) {
        if (!socket.isConnected) return
        sendMessage(Outcome.Logger2(entry))
    }

    /** The motion samples of the capture (ClientMotion). */
    fun onMotion(query: Pipeline.SensorListQuery) {
        if (!socket.isConnected) return
        sendMessage(Outcome.Holder(query))
    }

    /** Tells the server that the claim ended: canceled or aborted. */
    fun onError(failure: Outcome.Failure) {
        if (!socket.isConnected) return
        sendMessage(failure)
    }

    /**
     * Unlike the other send methods, this one throws when the socket is down instead of returning.
     */
    @SuppressLint("DefaultLocale")
    fun sendVideo(
        bytes: ByteArray,
        timestamp: Long?,
        sensorData: List<SensorSample>?,
        faceRect: RectF?,
        snippetId: RectF?,
        deduplicationId: String?,
        adaptation: EncodedBytes,
        frameType: FrameType,
        primary: Boolean,
    ) {
        if (!socket.isConnected) throw NetworkException(context, "Cannot send video (socket not connected)")
        // The raw bytes are stored before encoding.
        DebugStore.write(bytes)
        val prefix = config.text()

        // Both reads use the same counter. If getAttempts returns 4, the sequence is 4 and
        // frameIndex is 5.
        val sequence = transport.getAttempts()
        // The !! throws NullPointerException when no camera facing has been stored through
        // updateCamera.
        val cameraFacing = stats.source!!
        val frameCount = stats.slot
        // frameIndex is the index this frame will carry.
        val frameIndex = transport.getAttempts() + 1

        // An encoding failure is rethrown as UnexpectedErrorException, so the frame is never
        // counted or sent.
        val payload = encryptPayload(bytes, primary)
        val message = Outcome.Frame(prefix, sequence, cameraFacing, frameCount, adaptation, frameIndex, primary, sensorData, frameType, faceRect, snippetId, timestamp, deduplicationId, payload)

        // The counter gets the size of the raw frame, not of the encoded payload.
        transport.setCounter(bytes.size.toLong())
        trace(CodecKind.AND6)
        // Counted before it goes out: an acknowledgement that comes back first finds it counted
        // (the upload half of getProgress divides by this count).
        transport.onFrameSent()
        // An AckHandler handles the reply to the frame.
        send(message, AckHandler(this, false))
    }

    fun setQuality(quality: Int) {
        transport.schedule(quality)
    }

    /**
     * Calling this while the gate runs does not restart it. Calling it while disconnected does
     * nothing.
     */
    fun startTimeout() {
        if (gate.isActive()) return
        if (!socket.isConnected) return
        gate.start()
    }

    /**
     * Upload progress fills the first share, and the ratio fills what is left. With an average of
     * 0.5 and a ratio of 0.4, the result is 0.5 + 0.5 × 0.4 = 0.7. If both values lie in [0, 1],
     * so does the result.
     */
    fun getProgress(): Double {
        val uploaded = transport.getAverage()
        return uploaded + (1.0 - uploaded) * transport.getRatio()
    }

    /**
     * This only installs the callbacks and reports onConnecting.
     */
    fun connect() {
        connectSocket()
    }

    fun sendText(text: String?) {
        if (!socket.isConnected) return
        send(Outcome.Label(text)) { }
    }

    private fun connectSocket() {
        socket.setListener(object : SocketApi.SocketCallback {
            override fun onOpen() {
                listener.onConnected()
            }

            override fun onRawMessage(data: ByteArray) {
                receive(data)
            }

            override fun onClosing(reason: String) {
                disconnect(reason)
            }

            override fun onClosed() {
                disconnect(null)
            }

            // Every socket failure is treated as a socket timeout.
            override fun onFailure(reason: String) {
                onSocketTimeout(reason)
            }
        })
        listener.onConnecting()
    }

    private fun encryptPayload(bytes: ByteArray, primary: Boolean): ByteArray {
        return try {
            transport.encode(bytes, primary, config.text())
        } catch (e: EncryptionException) {
            e.printStackTrace()
            throw UnexpectedErrorException(context, e)
        }
    }

    private fun sendMessage(message: Outcome) {
        send(message, null)
    }

    /**
     * A null callback means no reply handler. Each send first fires the AND8 trace.
     */
    private fun send(message: Outcome, callback: ((ValueSource.NestedHolder) -> Unit)?) {
        trace(CodecKind.AND8)
        transport.start(message, socket, settings, callback) { }
    }

    // Invokes the reflectively resolved trace hook, caching the looked-up method.
    private fun trace(event: CodecKind) {
        // The method is looked up once and kept in the shared ReflectionCache.methods map. It is
        // then invoked statically, with a null receiver.
        try {
            val cache = ReflectionCache.methods
            var method = cache[TRACE_METHOD_KEY]
            if (method == null) {
                method = (ReflectionCache.loadClass(30, 55993.toChar(), 160) as Class<*>)
                    .getMethod("do", CodecKind::class.java)
                cache[TRACE_METHOD_KEY] = method
            }
            (method as Method).invoke(null, event)
        } catch (e: Throwable) {
            // Rethrowing the cause unwraps the InvocationTargetException that reflection adds, so
            // callers see the hook's own exception. A throwable with no cause is rethrown as it
            // is.
            throw e.cause ?: e
        }
    }

    private fun buildUrl(name: String): String {
        return "$name/${config.text()}"
    }

    /**
     * The router dispatches the decoded message. Failures go to UnexpectedErrorHandler.
     */
    private fun receive(bytes: ByteArray) {
        transport.sendBytes(bytes, UnexpectedErrorHandler(this))
    }

    private fun reportError(reason: String) {
        listener.onError(ServerException(context, reason))
    }

    /**
     * The guard skips every step when the socket reports it is not connected. The listener hears
     * onDisconnected before the socket is closed with the reason.
     */
    internal fun disconnect(reason: String?) {
        if (!socket.isConnected) return
        gate.stop()
        transport.cancelPending()
        listener.onDisconnected()
        socket.disconnect(reason)
    }

    /**
     * The error is reported even when disconnect returned early.
     */
    private fun onSocketTimeout(reason: String) {
        disconnect(reason)
        IPLog.i(TAG, "Socket timeout")
        listener.onError(NetworkException(context, "Socket timeout"))
    }

    /**
     * Pending requests are dropped, and the abort text is reported as a ServerException.
     */
    private fun onEdgeAbort(abort: ValueSource.TextToken) {
        transport.cancelPending()
        reportError(abort.getText())
    }

    /**
     * The listener gets the combined progress after the bridge applies the count.
     */
    private fun handleProgress(progress: ValueSource.CountToken) {
        transport.flush()
        transport.cancel(progress.getValue())
        listener.onProgress(getProgress())
    }

    /**
     * Pending requests are cancelled first in both branches.
     */
    private fun handleResult(result: ValueSource.FlaggedValue) {
        transport.cancelPending()
        // A user timeout ends here, with no data and no timing message.
        if (result.isUserTimeout()) {
            reportError(result.getLabel())
            return
        }
        val data = CoreHandle(result.isFlag(), result.getLabel(), config.text())
        val time = TimeUtils.currentUtcMillis()
        // The reply carries the current UTC time and the result's count.
        sendMessage(Outcome.Timing(time, result.getCount()))
        listener.onData(data)
        // After data arrives, the gate starts. When it expires, it disconnects the session.
        startTimeout()
    }

    companion object {
        private const val TRACE_METHOD_KEY = -660802462

        private val TAG = "\uD83D\uDD0C " + VideoSession::class.java.simpleName

        /**
         * JvmStatic lets Java callers read the tag without the Companion reference.
         */
        @JvmStatic
        fun getTag(): String {
            return TAG
        }
    }
}
