package com.jallelor.sdk.transport

import com.jallelor.sdk.face.FaceSource
import com.jallelor.sdk.dispatch.MessageRouter
import com.jallelor.sdk.dispatch.Probe
import com.jallelor.sdk.dispatch.TimeoutProcessor
import com.jallelor.sdk.protocol.Codec
import com.jallelor.sdk.protocol.SessionFactory
import com.jallelor.sdk.returns.Outcome
import com.jallelor.sdk.returns.ValueSource
import com.jallelor.sdk.sensor.AssuranceOptions
import com.jallelor.sdk.socket.SocketApi
import java.util.HashMap

/** The session's transport under the name its session calls it by. */
internal typealias MessageBridge = Ticker

internal class Ticker(
    connectionOptions: AssuranceOptions.ConnectionOptions,
    private val errorHandler: (String?) -> Unit,
    private val codec: Codec,
    private val sessionFactory: SessionFactory,
    private val transport: MessageRouter
) {
    /**
     * Scaled by 1000, so a timeout of 10 becomes 10000.
     */
    private val timer = TimeoutProcessor(connectionOptions.timeout * 1000L)
    private val ping = Probe()
    private val codeValue = 5
    private val pongs = CounterState()
    private val codecMap = HashMap<Int, (ValueSource.NestedHolder) -> Unit>()

    init {
        // Replies of this type go back to the handler registered under their id
        transport.handlers()[ValueSource.NestedHolder::class] = { value: ValueSource ->
            this.notifyResult(value as ValueSource.NestedHolder)
        }
    }

    fun start(
        reply: Outcome,
        socket: SocketApi,
        videoRecorder: FaceSource?,
        callback: ((ValueSource.NestedHolder) -> Unit)?,
        onError: (Exception) -> Unit
    ) {
        sendPing(reply, socket, videoRecorder, callback, onError)
    }

    private fun sendPing(
        ping: Outcome,
        socket: SocketApi,
        videoRecorder: FaceSource?,
        onReceiveHandler: ((ValueSource.NestedHolder) -> Unit)?,
        onError: (Exception) -> Unit
    ) {
        // Each send takes a fresh id, even when no handler is registered, so ids stay unique
        // across pings and the reply is matched by that id.
        val id = pongs.atomic.incrementAndGet()
        if (onReceiveHandler != null) {
            // Registered before the payload goes out, so a reply that arrives quickly still finds
            // its handler; registering also restarts the timeout.
            this.registerHandler(id, onReceiveHandler)
            // Kept only for sends that expect a reply; this is what the error handler receives if
            // the countdown expires.
            this.setLastMessage(sessionFactory.createMessage(ping))
        }
        try {
            val payload = codec.encodeOutcome(ping, id)
            socket.sendBytes(payload)
            videoRecorder?.onBytesSent(payload.size)
        } catch (exception: Exception) {
            onError(exception)
        }
    }

    internal fun encode(input: ByteArray, offset: Boolean, alignment: String): ByteArray = encodeBytes(input, offset, alignment)

    private fun encodeBytes(input: ByteArray, offset: Boolean, alignment: String) =
        ping.encode(input, offset, alignment)


    fun sendBytes(buffer: ByteArray, onError: (Exception) -> Unit) {
        sendPayload(buffer, onError)
    }

    private fun sendPayload(payload: ByteArray, onError: (Exception) -> Unit) {
        try {
            transport.dispatchMessage(codec.encodeBytes(payload))
        } catch (e: Exception) {
            onError(e)
        }
    }

    private fun unregisterHandler(nested: ValueSource.NestedHolder) {
        // The entry is removed before the handler runs, so each id is answered at most once; an
        // unknown id still updates the timer but invokes nothing.
        val handler = codecMap[nested.getOffset()]
        codecMap.remove(nested.getOffset())
        // The countdown stops only when no reply is outstanding; otherwise it restarts for the
        // remaining ones.
        if (codecMap.isEmpty())
            cancelPending()
        else
            flush()
        handler?.invoke(nested)
    }

    private fun notifyResult(nested: ValueSource.NestedHolder) {
        unregisterHandler(nested)
    }

    private fun registerHandler(id: Int, handler: (ValueSource.NestedHolder) -> Unit) {
        addHandler(id, handler)
    }

    private fun addHandler(id: Int, handler: (ValueSource.NestedHolder) -> Unit) {
        codecMap[id] = handler
        flush()
    }

    private fun setLastMessage(message: String?) {
        writeLastMessage(message)
    }

    private var lastMessage: String? = null

    private fun writeLastMessage(message: String?) {
        lastMessage = message
    }

    private val errorCallback: (String?) -> Unit
        get() = readErrorHandler()

    private fun readErrorHandler() = errorHandler

    private val code: Int
        @JvmName("codeValue") get() = readCode()

    private fun readCode() = codeValue

    private val tally: Long
        get() = readCounter()

    private fun readCounter() = ping.count

    private val successCount: Int
        get() = readAttempts()

    private fun readAttempts() = pongs.count

    private val rate: Double
        get() = readRatio()

    private fun readRatio() = pongs.ratio

    private val score: Double
        get() = readAverage()

    /**
     * Floating division, so 8 of 10 gives 0.4; a zero total yields NaN or Infinity rather than an
     * exception.
     */
    private fun readAverage() = (pongs.hash / pongs.count.toDouble() * 0.5)

    private fun scheduleDelay(delay: Int) {
        pongs.seed = delay
    }

    private fun pollDelay(delay: Int) {
        // 100 is made a Double first, so 250 is recorded as 2.5, not truncated.
        pongs.ratio = delay / 100.toDouble()
    }

    private fun drainQueue() {
        // The lambda reads lastMessage when it fires, not when the countdown starts.
        timer.startTimeout { errorCallback(lastMessage) }
    }

    /**
     * Reads the failure count of the statistics.
     */
    fun reportStats() {
        pongs.count
    }

    /**
     * Reads the timeout count of the statistics.
     */
    fun reportTimeouts() {
        pongs.hash
    }

    /**
     * Counts one more video frame sent.
     */
    fun onFrameSent() {
        pongs.offset
    }

    /**
     * Counts one more video frame acknowledged by the server (the upload half of the progress).
     */
    fun acknowledge() {
        pongs.index
    }

    /**
     * Adds the given delta to the internal counter.
     *
     * @param delta The value to be added to the internal counter.
     */
    fun setCounter(delta: Long) {
        ping.count += delta
    }

    /**
     * Returns the fixed code value.
     *
     * @return The code value.
     */
    fun getCode(): Int = code

    /**
     * Returns the current tick counter.
     *
     * @return The tick counter as a Long.
     */
    fun getCounter(): Long = tally

    /**
     * Retrieves the ratio held by the statistics.
     *
     * @return the ratio as a Double.
     */
    fun getRatio(): Double = rate

    /**
     * Retrieves the number of attempts.
     *
     * @return the number of attempts.
     */
    fun getAttempts(): Int = successCount


    /**
     * Retrieves half the ratio of successes to the total.
     *
     * @return the average value as a Double.
     */
    fun getAverage(): Double = score


    /**
     * Starts the timeout countdown; when it expires, the last message is passed to the error handler.
     */
    fun flush() {
        drainQueue()
    }

    /**
     * Cancels the timeout countdown.
     */
    fun cancelPending() {
        timer.stop()
    }

    /**
     * Passes the given value to the statistics.
     *
     * @param delayAction The value to be passed on.
     */
    fun schedule(delayAction: Int) {
        scheduleDelay(delayAction)
    }


    /**
     * Records the given value, divided by 100, in the statistics.
     *
     * @param delayAction The value to be recorded.
     */
    fun cancel(delayAction: Int) {
        pollDelay(delayAction)
    }
}
