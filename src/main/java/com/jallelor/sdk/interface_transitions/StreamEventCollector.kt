package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.event.ValueBox
import com.jallelor.sdk.utils.StringUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each streamed ValueBox to one Probe.State2 event.
 */
class StreamEventCollector(
    private val scope: CoroutineScope,
    private val owner: Probe
) : FlowCollector<ValueBox> {
    override suspend fun emit(value: ValueBox) {
        // Tag and message are built but not written anywhere
        val tag = StringUtils.logTag(scope)
        val message = "Received: streamer $value"
        val state = when (value) {
            is ValueBox.NullValue -> Probe.State2.DefaultActionKind
            is ValueBox.UnitValue -> Probe.State2.StartEvent
            is ValueBox.EmptyValue -> Probe.State2.StopEvent
            is ValueBox.DoubleValue -> Probe.State2.ValueHolder(value.doubleValue)
            is ValueBox.ResourceValue -> Probe.State2.SessionHolder(value.coreHandle)
            is ValueBox.DelegateValue -> Probe.State2.Wrapper(value.sessionConfig)
            is ValueBox.OpaqueValue -> {
                // Nothing from OpaqueValue is read; it always becomes a NetworkException with a
                // fixed message.
                Probe.State2.Failed(
                    NetworkException(
                        owner.appContext,
                        "Claim timeout, socket disconnected"
                    )
                )
            }

            is ValueBox.ExceptionValue -> Probe.State2.Failed(value.throwable)
            else -> null
        }
        // Any ValueBox subtype not listed above maps to null, so it is dropped without sending
        // anything to the state machine.
        state?.let { owner.stateMachine.send(it) }
    }


}
