package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.Canceler
import com.jallelor.sdk.CancelReason
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.abstract_.ElapsedTimer
import com.jallelor.sdk.checks.StreamStateHandler
import com.jallelor.sdk.core.AssuranceSource
import com.jallelor.sdk.core.CoreHandle
import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.event.Message
import com.jallelor.sdk.event.ValueBox
import com.jallelor.sdk.interface_transitions.ProofScope.State
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProofScopeTest {
    private val context = RuntimeEnvironment.getApplication()
    private val timing = StreamStateHandler("stream_time", ElapsedTimer(), CancelReason.Streaming, CancelReason.Streamed)
    private val claim = ProofScope(context, Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AssuranceSource::class.java)) { _, _, _ -> null } as AssuranceSource,
        ElapsedTimer(), listOf(timing))

    // The session's callbacks in the order VideoSession makes them, as the streamer posts them.
    private fun session(vararg events: ValueBox) = runBlocking { events.forEach { StreamEventCollector(claim, claim).emit(it) } }

    private fun states(count: Int) = runBlocking { withTimeout(5_000) { claim.eventFlow.states().take(count).toList() } }

    private fun messages(count: Int) = runBlocking { withTimeout(5_000) { claim.eventFlow.messages().take(count).toList() } }

    @Test
    fun connectStreamsToCompletedAndTheResultIsReported() {
        session(ValueBox.NullValue, ValueBox.ReadyValue)
        assertEquals(State.CompletedState, claim.stateMachine.state)
        val result = CoreHandle(true, "ok", "p")
        session(ValueBox.DoubleValue(0.5), ValueBox.ResourceValue(result))
        assertEquals(State.InitialState, claim.stateMachine.state)
        assertEquals(listOf(JalleLorState.Streaming, JalleLorState.Completed(result)), states(2))
        assertEquals(true, timing.supports(CancelReason.Streaming))
    }

    @Test
    fun cancelAndFailureEndInTheInitialStateWithTheirReports() {
        val canceler = Canceler.USER
        session(ValueBox.ReadyValue)
        claim.stateMachine.transition(ProofScope.Event.Canceled(canceler))
        assertEquals(State.InitialState, claim.stateMachine.state)
        val error = NetworkException(context, "gone")
        session(ValueBox.ReadyValue, ValueBox.ExceptionValue(error))
        assertEquals(State.InitialState, claim.stateMachine.state)
        assertEquals(listOf(JalleLorState.Streaming, JalleLorState.Canceled(canceler), JalleLorState.Streaming, JalleLorState.Failed(error)), states(4))
        assertEquals(listOf(Message.SendClaimCanceled(canceler), Message.SendClaimAbort(error)), messages(2))
    }
}
