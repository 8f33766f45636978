package com.jallelor.sdk.session2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import com.jallelor.sdk.analysis.FrameAnalysis
import com.jallelor.sdk.buffers.Pipeline
import com.jallelor.sdk.cameray.CameraFacing
import com.jallelor.sdk.codec.EncodedBytes
import com.jallelor.sdk.core.CodecKind
import com.jallelor.sdk.core.CoreHandle
import com.jallelor.sdk.core.DebugStore
import com.jallelor.sdk.core.FrameType
import com.jallelor.sdk.core.ReflectionCache
import com.jallelor.sdk.session.SessionConfig
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.core.exception.ServerException
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.dispatch.Envelope
import com.jallelor.sdk.dispatch.ErrorCheck
import com.jallelor.sdk.dispatch.MessageRouter
import com.jallelor.sdk.dispatch.SlotHolder
import com.jallelor.sdk.dispatch.TimeUtils
import com.jallelor.sdk.dispatch.TimeoutTimer
import com.jallelor.sdk.doubles.EventPayload
import com.jallelor.sdk.face.FaceSource
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.logging.LogEntry
import com.jallelor.sdk.metrics.ContextMetrics
import com.jallelor.sdk.metrics.DefaultMetrics
import com.jallelor.sdk.returns.IncomingMessage
import com.jallelor.sdk.returns.OutgoingMessage
import com.jallelor.sdk.sensor.AssuranceOptions
import com.jallelor.sdk.sensor.SensorSample
import com.jallelor.sdk.socket.SocketClient
import com.jallelor.sdk.transport.MessageBridge
import java.lang.reflect.Method
import lg.CheckListener

class VideoSession(
    private val context: Context,
    token: String,
    streamName: String,
    options: AssuranceOptions.ConnectionOptions,
    private val settings: FaceSource,
    private val listener: SessionListener
) {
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
    }

    private val config: Envelope = Envelope(streamName, options)
    /**
     * Must stay declared after config, because buildUrl reads config.prefix while the properties
     * are being initialised.
     */
    private val socket = SocketClient(buildUrl(token), options)
    private val stats = SlotHolder()
    private val transport = MessageBridge(
        options,
        { error: JalleLorException -> listener.onError(error) },
        ContextMetrics(context),
        DefaultMetrics(),
        MessageRouter(
            hashMapOf(
                IncomingMessage.Result::class to { message: IncomingMessage -> handleResult(message as IncomingMessage.Result) },
                IncomingMessage.Abort::class to { message: IncomingMessage -> onEdgeAbort(message as IncomingMessage.Abort) },
                IncomingMessage.Progress::class to { message: IncomingMessage -> handleProgress(message as IncomingMessage.Progress) },
            )
        ),
    )

    // Disconnects once the response timeout expires.
    private val gate = TimeoutTimer { disconnect(null) }

    fun updateCamera(cameraFacing: CameraFacing?, frameCount: Int) {
        stats.update(cameraFacing, frameCount)
    }

    @Synchronized
    fun sendCheck(check: CheckListener) {
        if (!socket.isConnected) return
        sendMessage(OutgoingMessage.Check(check))
    }

    fun sendAnalysis(result: FrameAnalysis.Result) {
        if (!socket.isConnected) return
        send(OutgoingMessage.Analysis(result)) { }
    }

    fun sendClientStart(session: SessionConfig) {
        if (!socket.isConnected) return
        // The debug store is opened here so that later sendVideo calls can write frames into it.
        DebugStore.open(context.filesDir, session.token)
        trace(CodecKind.AND7)
        val check = ClientChecks.create(context, config.prefix, session.deviceInfo)
        send(OutgoingMessage.ClientStart(session, check)) { }
    }

    fun sendEvent(payload: EventPayload) {
        if (!socket.isConnected) return
        sendMessage(OutgoingMessage.Event(payload))
    }

    fun sendLog(entry: LogEntry) {
        if (!socket.isConnected) return
        sendMessage(OutgoingMessage.Log(entry))
    }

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
        // Unlike the other senders, this throws instead of silently dropping the frame when not
        // connected.
        if (!socket.isConnected) throw NetworkException(context, "Cannot send video (socket not connected)")
        DebugStore.write(bytes)
        val prefix = config.prefix

        val sequence = transport.count
        // updateCamera must have been given a non-null facing before the first frame, or this
        // throws.
        val cameraFacing = stats.cameraFacing!!
        val frameCount = stats.frameCount
        // frameIndex is the index this frame will carry. onFrameSent runs only after send has
        // returned.
        val frameIndex = transport.frameIndex + 1

        val payload = encryptPayload(bytes, primary)
        val message = OutgoingMessage.Video(prefix, sequence, cameraFacing, frameCount, adaptation, frameIndex, primary, sensorData, frameType, faceRect, snippetId, timestamp, deduplicationId, payload)

        // This counts the unencrypted frame size, not the encrypted payload.
        transport.addBytesSent(bytes.size.toLong())
        trace(CodecKind.AND6)
        send(message) { }
        transport.onFrameSent()
    }

    fun setQuality(quality: Int) {
        transport.setQuality(quality)
    }

    fun startTimeout() {
        // Calling this again while the timer runs does not restart it.
        if (gate.isRunning) return
        if (!socket.isConnected) return
        gate.start()
    }

    fun getProgress(): Double {
        val uploaded = transport.uploadProgress
        // Processing only fills the share that upload has not covered. For example, upload 0.6 and
        // processing 0.5 give 0.6 + 0.4 × 0.5 = 0.8. If both inputs are in 0..1, the result stays
        // in 0..1.
        return uploaded + (1.0 - uploaded) * transport.processingProgress
    }

    fun connect() {
        connectSocket()
    }

    fun sendText(text: String?) {
        if (!socket.isConnected) return
        send(OutgoingMessage.Text(text)) { }
    }

    private fun connectSocket() {
        socket.connect(object : SocketClient.Listener {
            override fun onConnected() {
                listener.onConnected()
            }

            override fun onMessage(bytes: ByteArray) {
                receive(bytes)
            }

            override fun onClosed(reason: String) {
                disconnect(reason)
            }

            override fun onTimeout(reason: String) {
                onSocketTimeout(reason)
            }
        })
        listener.onConnecting()
    }

    private fun encryptPayload(bytes: ByteArray, primary: Boolean): ByteArray {
        return try {
            transport.encrypt(bytes, primary, config.prefix)
        } catch (e: EncryptionException) {
            e.printStackTrace()
            throw UnexpectedErrorException(context, e)
        }
    }

    private fun sendMessage(message: OutgoingMessage) {
        send(message, null)
    }

    private fun send(message: OutgoingMessage, callback: ((IncomingMessage.Response) -> Unit)?) {
        trace(CodecKind.AND8)
        transport.send(message, socket, settings, callback) { }
    }

    // Invokes the reflectively resolved trace hook, caching the looked-up method.
    private fun trace(event: CodecKind) {
        try {
            val cache = ReflectionCache.methods
            // The method is resolved on the first call and stored under TRACE_METHOD_KEY. Later
            // calls reuse it without another lookup.
            var method = cache[TRACE_METHOD_KEY]
            if (method == null) {
                method = (ReflectionCache.loadClass(30, 55993.toChar(), 160) as Class<*>)
                    .getMethod("do", CodecKind::class.java)
                cache[TRACE_METHOD_KEY] = method
            }
            (method as Method).invoke(null, event)
        } catch (e: Throwable) {
            // Method.invoke wraps what the hook throws in an InvocationTargetException, so the
            // cause is rethrown instead. Lookup failures have no cause and are rethrown unchanged.
            throw e.cause ?: e
        }
    }

    private fun buildUrl(name: String): String {
        return "$name/${config.prefix}"
    }

    private fun receive(bytes: ByteArray) {
        transport.receive(bytes) { error: JalleLorException -> listener.onError(error) }
    }

    private fun reportError(reason: String) {
        listener.onError(ServerException(context, reason))
    }

    private fun disconnect(reason: String?) {
        // Teardown runs only while the socket reports connected, so repeated closed, timeout or
        // gate triggers notify onDisconnected at most once per connection. The timer and transport
        // are stopped before the listener hears of it, and the socket is closed last.
        if (!socket.isConnected) return
        gate.cancel()
        transport.cancel()
        listener.onDisconnected()
        socket.disconnect(reason)
    }

    private fun onSocketTimeout(reason: String) {
        // The error is reported even when disconnect returned early because the socket was already
        // down.
        disconnect(reason)
        IPLog.i(TAG, "Socket timeout")
        listener.onError(NetworkException(context, "Socket timeout"))
    }

    private fun onEdgeAbort(abort: IncomingMessage.Abort) {
        transport.cancel()
        reportError(abort.reason)
    }

    private fun handleProgress(progress: IncomingMessage.Progress) {
        // Each progress message from the server pushes back the transport timeout.
        transport.resetTimeout()
        transport.setProgress(progress.value)
        listener.onProgress(getProgress())
    }

    private fun handleResult(result: IncomingMessage.Result) {
        // When the result is an error, no acknowledgement is sent and the timeout is not started.
        transport.cancel()
        if (ErrorCheck.isError(result)) {
            reportError(result.reason)
            return
        }
        val data = CoreHandle(result.passed, result.reason, config.prefix)
        val time = TimeUtils.now()
        sendMessage(OutgoingMessage.Acknowledgement(time, result.id))
        listener.onData(data)
        // After a successful result, the gate disconnects the session once the response timeout
        // expires.
        startTimeout()
    }

    companion object {
        private const val TRACE_METHOD_KEY = -660802462

        private val TAG = "\uD83D\uDD0C " + VideoSession::class.java.simpleName

        @JvmStatic
        fun getTag(): String {
            return TAG
        }
    }
}
