/*
 * Runs a video session against a local liveness socket server that is told how many frames to
 * expect and whether to answer. Latches and copy-on-write lists record the listener's callbacks,
 * and each test waits on a latch for up to 30 seconds before it asserts. The session helper
 * connects, waits for onConnected and only then sets the camera. The tests then send a client
 * start and frames, or leave one out, and check the result, the progress values, the order of
 * messages the server got, or the kind of error reported. The server is closed after each test.
 */
package com.jallelor.sdk.session2

import com.jallelor.sdk.buffers.Pipeline
import com.jallelor.sdk.cameray.CameraFacing
import com.jallelor.sdk.codec.EncodedBytes
import com.jallelor.sdk.core.AssuranceSource
import com.jallelor.sdk.core.CoreHandle
import com.jallelor.sdk.core.DeviceInfo
import com.jallelor.sdk.core.FrameType
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.core.exception.ServerException
import com.jallelor.sdk.face.FaceSource
import com.jallelor.sdk.network.model.proto.ClientEnvelope.PayloadCase
import com.jallelor.sdk.sensor.AssuranceOptions
import com.jallelor.sdk.session.AssuranceType
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.ws.LivenessSocketServer

@RunWith(RobolectricTestRunner::class)
class VideoSessionTest {

    /**
     * Nullable so the teardown closes a server only when a test started one.
     */
    private var server: LivenessSocketServer? = null
    /**
     * Each latch opens on the first matching callback, which lets the test thread wait for events
     * that the session delivers from elsewhere.
     */
    private val connected = CountDownLatch(1)
    private val disconnected = CountDownLatch(1)
    private val failed = CountDownLatch(1)
    private val done = CountDownLatch(1)
    /**
     * Written from the session's callbacks and read by the test after a latch opens, so a
     * thread-safe list is used.
     */
    private val progress = CopyOnWriteArrayList<Double>()
    private val errors = CopyOnWriteArrayList<JalleLorException>()
    private var data: CoreHandle? = null

    private val listener = object : VideoSession.SessionListener {
        override fun onConnecting() {}
        override fun onStarted() {}
        override fun onError(err: JalleLorException) { errors.add(err); failed.countDown() }
        // The parameter named data shadows the field, so the outer instance is named to store the
        // result before the latch opens.
        override fun onData(data: CoreHandle) { this@VideoSessionTest.data = data; done.countDown() }
        override fun onEdgeEvent(event: Pipeline) {}
        override fun onProgress(pct: Double) { progress.add(pct) }
        override fun onConnected() { connected.countDown() }
        override fun onReconnecting() {}
        override fun onDisconnected() { disconnected.countDown() }
    }

    private val device = object : AssuranceSource {
        override val options = AssuranceOptions()
        override val deviceInfo = DeviceInfo()
        override val isTablet = false
        override fun getToken() = "token-1"
        override val capabilityFlags = intArrayOf(1, 0, 1, 0, 0)
        override val signature: String? = null
        override val publicKey: String? = null
        override val assuranceType = arrayOf(AssuranceType.LIVENESS)
        override val requestLabels = arrayOf("face")
        override val enabled: Boolean? = true
        override val version = 1
    }

    /**
     * frames and answer go to the server; the timeout test passes answer = false so that no reply
     * comes, together with a one-second timeout.
     */
    private fun session(frames: Int, answer: Boolean, timeoutSeconds: Int = 5): VideoSession {
        server = LivenessSocketServer.start(frames, answer)
        val sent = object : FaceSource { override fun onBytesSent(count: Int) {} }
        val session = VideoSession(RuntimeEnvironment.getApplication(), server!!.url(), "stream-1",
            AssuranceOptions.ConnectionOptions(timeoutSeconds), sent, listener)
        session.connect()
        // connect returns before the connection is up, so the camera is set only after onConnected
        // has opened the latch.
        assertTrue(connected.await(30, TimeUnit.SECONDS))
        session.updateCamera(CameraFacing.FRONT, 1)
        return session
    }

    /**
     * Sends one fixed three-byte AVC key frame with timestamp 10; no test depends on frame
     * content.
     */
    private fun VideoSession.frame() = sendVideo(byteArrayOf(1, 2, 3), 10L, null, null, null, null,
        EncodedBytes.AVC, FrameType.KEY, true)

    @After
    fun stop() {
        server?.close()
    }

    @Test
    fun passingSessionReportsProgressAndResultThenAcknowledgesAndCloses() {
        val session = session(frames = 2, answer = true)
        session.sendClientStart(device)
        session.frame()
        session.frame()
        assertTrue(done.await(30, TimeUnit.SECONDS))
        assertEquals(CoreHandle(true, "passed", "stream-1"), data)
        // Each frame's acknowledgement moves the upload half (0.5 once both are), then the server's 50 and 100.
        assertEquals(listOf(0.5, 0.75, 1.0), progress.drop(1))
        // After the result the session acknowledges and closes, which must end in onDisconnected.
        assertTrue(disconnected.await(30, TimeUnit.SECONDS))
        // The server must have seen exactly the client start, both frames and then the
        // acknowledgement, in that order.
        val kinds = server!!.received().map { it.payloadCase }
        assertEquals(listOf(PayloadCase.CLIENT_START, PayloadCase.VIDEO, PayloadCase.VIDEO, PayloadCase.ACK), kinds)
        // The token in the client start comes from the device's getToken.
        assertEquals("token-1", server!!.received()[0].clientStart.token)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun abortReachesOnErrorAsServerException() {
        val session = session(frames = 2, answer = true)
        // A frame with no client start before it makes the server abort, and the reason must
        // arrive through onError as a ServerException whose message is that reason.
        session.frame()
        assertTrue(failed.await(30, TimeUnit.SECONDS))
        assertTrue(errors[0] is ServerException)
        assertEquals("client_start_missing", errors[0].message)
    }

    @Test
    fun noReplyBeforeTheTimeoutReachesOnError() {
        // With no reply and a one-second timeout, the session must give up by itself rather than
        // wait.
        val session = session(frames = 2, answer = false, timeoutSeconds = 1)
        session.sendClientStart(device)
        assertTrue(failed.await(30, TimeUnit.SECONDS))
        assertTrue(errors[0] is NetworkException)
        assertTrue(errors[0].message!!.startsWith("No response before the timeout"))
    }
}
