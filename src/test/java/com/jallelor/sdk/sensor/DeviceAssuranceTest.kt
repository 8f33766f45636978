/*
 * Checks the client-start message that a DeviceAssurance produces when a VideoSession sends it to
 * a local liveness socket server. The sensor set is changed after construction, and the expected
 * capability flags reflect that change, so the sensors are read when the message is sent. The test
 * waits on a latch for the connection. It then polls the server's received list for up to 30
 * seconds and reads the first message's client start.
 */
package com.jallelor.sdk.sensor

import com.jallelor.sdk.buffers.Pipeline
import com.jallelor.sdk.core.CoreHandle
import com.jallelor.sdk.core.DeviceInfo
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.face.FaceSource
import com.jallelor.sdk.request.AssuranceRequest
import com.jallelor.sdk.session2.VideoSession
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.ws.LivenessSocketServer

@RunWith(RobolectricTestRunner::class)
class DeviceAssuranceTest {

    @Test
    fun clientStartCarriesTheSensorFlagsAssuranceTypesAndLabelsWithoutASignatureFromAnUnsupportedKey() {
        val context = RuntimeEnvironment.getApplication()
        // The latch counts down once, in onConnected. The test waits on it before sending, since
        // the client start is sent only after the connection is made.
        val connected = CountDownLatch(1)
        val listener = object : VideoSession.SessionListener {
            override fun onConnecting() {}
            override fun onStarted() {}
            override fun onError(err: JalleLorException) {}
            override fun onData(data: CoreHandle) {}
            override fun onEdgeEvent(event: Pipeline) {}
            override fun onProgress(pct: Double) {}
            override fun onConnected() { connected.countDown() }
            override fun onReconnecting() {}
            override fun onDisconnected() {}
        }
        // The sensor types start as 9 and 4. Type 1 is added below, after the assurance has been
        // built.
        val sensors = MutableStateFlow(SensorTypes(setOf(9, 4)))
        val assurance = DeviceAssurance(context, "token-2", AssuranceOptions(), AssuranceRequest(listOf("face", "kyc")),
            sensors, MutableStateFlow(true), SigningSession(context), DeviceInfo())
        // Read when sent: an accelerometer reported after construction still counts.
        sensors.value = SensorTypes(setOf(9, 4, 1))

        // The use block closes the server when the checks end or fail.
        LivenessSocketServer.start(1, true).use { server ->
            val session = VideoSession(context, server.url(), "stream-2", AssuranceOptions.ConnectionOptions(5),
                object : FaceSource { override fun onBytesSent(count: Int) {} }, listener)
            session.connect()
            assertTrue(connected.await(30, TimeUnit.SECONDS))
            session.sendClientStart(assurance)
            val deadline = System.currentTimeMillis() + 30_000
            // The test polls until the server records a message, or until the deadline passes.
            while (server.received().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)

            val start = server.received()[0].clientStart
            assertEquals("token-2", start.token)
            // These five flags come from the updated sensor set, which includes the type added
            // after construction.
            assertEquals(listOf(1, 0, 1, 1, 0), start.capabilityFlagsList)
            // The assurance types are expected in this order; the test does not pass them in.
            assertEquals(listOf("GENUINE_PRESENCE_ASSURANCE", "LIVENESS"), start.assuranceTypesList)
            // The request labels keep the order they were given in the AssuranceRequest.
            assertEquals(listOf("face", "kyc"), start.requestLabelsList)
            // No signature is sent, as the test's name says, because the key is unsupported.
            assertEquals("", start.signature)
            // The version in the client start is 0.
            assertEquals(0, start.version)
        }
    }
}
