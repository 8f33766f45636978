/*
 * Drives a ProofScope state machine through a StreamerSession connected to a local liveness socket
 * server, and also through direct transitions. The test checks the states the claim reaches, the
 * JalleLorState reports it emits and the messages it sends out. The server and the session start
 * in property initialisers, before the init block registers the AVC encoder, so that codec is
 * listed by the time the server's reply sets up an encoder session. The helpers poll the state
 * machine or collect the event flows with a 30-second cap, and read reports that were emitted
 * before they subscribe.
 */
package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.Canceler
import com.jallelor.sdk.cameray.CameraFacing
import com.jallelor.sdk.CancelReason
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.abstract_.ElapsedTimer
import com.jallelor.sdk.checks.StreamStateHandler
import com.jallelor.sdk.codec.EncodedBytes
import com.jallelor.sdk.core.AssuranceSource
import com.jallelor.sdk.core.CoreHandle
import com.jallelor.sdk.core.DeviceInfo
import com.jallelor.sdk.core.FrameType
import com.jallelor.sdk.core.exception.ServerException
import com.jallelor.sdk.event.Message
import com.jallelor.sdk.face.FaceSource
import com.jallelor.sdk.interface_transitions.ProofScope.State
import com.jallelor.sdk.sensor.AssuranceOptions
import com.jallelor.sdk.sensor.StreamerSession
import com.jallelor.sdk.session.AssuranceType
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import com.jallelor.sdk.buffers.MotionConfig
import com.jallelor.sdk.codec.EncoderSession
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.interface_transitions.ProofScope.Event
import com.jallelor.sdk.returns.ClientResult
import com.jallelor.sdk.session.DefaultSessionFactory
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.ws.LivenessSocketServer
import android.media.MediaCodecInfo
import android.media.MediaFormat
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

@RunWith(RobolectricTestRunner::class)
class ProofScopeTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A fixed assurance source: token "token-1", liveness only, label "face", version 1, and no
     * signature or public key.
     */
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
     * The stream timing is handed to the claim as its only check.
     */
    private val timing = StreamStateHandler("stream_time", ElapsedTimer(), CancelReason.Streaming, CancelReason.Streamed)
    private val claim = ProofScope(context, device, ElapsedTimer(), listOf(timing))
    private val server = LivenessSocketServer.start(2, true)
    /**
     * The session is started as soon as it is built, so it connects for every test, including the
     * one that uses a claim of its own.
     */
    private val session = StreamerSession(context, server.url(), "stream-1", AssuranceOptions.ConnectionOptions(5),
        object : FaceSource { override fun onBytesSent(count: Int) {} }, claim).also { it.start() }

    init {
        // The AVC encoder that the session the server's reply sets up ranks.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("OMX.google.h264.encoder").setIsEncoder(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, "video/avc") })
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)).build()).build())
    }

    /**
     * Closes the server after each test so the next test starts a fresh one.
     */
    @After
    fun stop() = server.close()

    /**
     * Polls every 10 ms for up to 30 seconds, then asserts, so a timeout fails with the state that
     * was reached instead of hanging.
     */
    private fun awaitState(state: State) {
        val deadline = System.currentTimeMillis() + 30_000
        while (claim.stateMachine.state != state && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(state, claim.stateMachine.state)
    }

    /**
     * Sends one 3-byte AVC key frame with timestamp 10 through the session's controller, after
     * setting the front camera.
     */
    private fun frame() = StreamerSession.getController(session).apply { updateCamera(CameraFacing.FRONT, 1) }.sendVideo(byteArrayOf(1, 2, 3), 10L, null, null, null, null,
        EncodedBytes.AVC, FrameType.KEY, true)

    /**
     * Collects the first count state reports, including those emitted before this call.
     */
    private fun states(count: Int) = runBlocking { withTimeout(30_000) { claim.eventFlow.states().take(count).toList() } }

    private fun messages(count: Int) = runBlocking { withTimeout(30_000) { claim.eventFlow.messages().take(count).toList() } }

    @Test
    fun connectStreamsAndTheServersResultCompletesTheClaim() {
        // The connect itself leads the claim to streaming.
        awaitState(State.CompletedState)
        // In this test the client start goes before any video, which is the order the failure test
        // breaks.
        StreamerSession.getController(session).sendClientStart(device)
        frame()
        frame()
        // The server's result returns the claim to the initial state.
        awaitState(State.InitialState)
        // Between them, the progress of the two frames' acknowledgements and of the server's 50 and 100.
        val reports = states(6)
        // Only the ends are checked. The progress reports in between vary with the
        // acknowledgements.
        assertEquals(listOf(JalleLorState.Streaming, JalleLorState.Completed(CoreHandle(true, "passed", "stream-1"))), listOf(reports.first(), reports.last()))
    }

    @Test
    fun cancelAndServerFailureEndInTheInitialStateWithTheirReports() {
        awaitState(State.CompletedState)
        // A claim that streams video before its client start is aborted by the server.
        frame()
        awaitState(State.InitialState)
        // The failure's report goes out after the transition, so the test waits for it before streaming again.
        states(2)
        // ActionEvent restarts streaming after the failure, and the user's cancel then ends it.
        claim.stateMachine.transition(ProofScope.Event.ActionEvent)
        claim.stateMachine.transition(ProofScope.Event.Canceled(Canceler.USER))
        // The four reports include the two that were already read, since they are replayed from
        // the start.
        val reports = states(4)
        assertEquals(State.InitialState, claim.stateMachine.state)
        // The failure is taken from the report itself because the server creates it. The test only
        // knows its type.
        val failure = (reports[1] as JalleLorState.Failed).error
        assertTrue(failure is ServerException)
        assertEquals(listOf(JalleLorState.Streaming, JalleLorState.Failed(failure), JalleLorState.Streaming, JalleLorState.Canceled(Canceler.USER)), reports)
        // Each ending sends a matching message: an abort that carries the server's failure, then a
        // user cancel.
        assertEquals(listOf(Message.SendClaimAbort(failure), Message.SendClaimCanceled(Canceler.USER)), messages(2))
    }

    @Test
    fun aFailureInTheErrorStateIsClaimedAndReported() {
        // A claim of its own, which no session drives.
        val claim = ProofScope(context, device, ElapsedTimer(), listOf(timing))
        // Started twice, resumed, stopped with the server's session, then idle: the error state.
        val session = ClientResult.Session(DefaultSessionFactory().createSession(MotionConfig.from(null)), EncoderSession(EncodedBytes.AVC, null))
        // The events are applied in order, directly on the state machine, with no server involved.
        listOf(Event.StartEvent, Event.StartEvent, Event.StopEvent, Event.Wrapper(session)).forEach { claim.stateMachine.transition(it) }
        // The test waits for the ready signal before Idle, so that Idle is applied after the
        // wrapped session has been taken up.
        runBlocking { withTimeout(30_000) { claim.eventFlow.readyFlow().first() } }
        claim.stateMachine.transition(Event.Idle)
        assertEquals(State.ErrorState, claim.stateMachine.state)
        val failure = UnexpectedErrorException(context, "lost")
        // A failure in the error state moves the claim back to the initial state.
        claim.stateMachine.transition(Event.Failed(failure))
        assertEquals(State.InitialState, claim.stateMachine.state)
        val report = runBlocking { withTimeout(30_000) { claim.eventFlow.states().first { it is JalleLorState.Failed } } }
        assertEquals(JalleLorState.Failed(failure), report)
        // The message is read from the replay cache, without collecting, so the check does not
        // wait.
        assertEquals(Message.SendClaimAbort(failure), claim.eventFlow.messages().replayCache.last())
    }
}
