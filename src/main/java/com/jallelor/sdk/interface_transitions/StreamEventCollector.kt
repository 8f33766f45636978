/*
 * Connects a ValueBox flow to the state machine held by ProofScope. Whoever collects the flow
 * drives emit once per value. Each value is turned into a ProofScope.Event and handed to
 * owner.stateMachine.transition. Because flow collection calls emit one value at a time, events
 * reach that shared state machine in the order they were emitted.
 */
package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.event.ValueBox
import com.jallelor.sdk.utils.StringUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each streamed ValueBox to one ProofScope.Event.
 */
internal class StreamEventCollector(
    private val scope: CoroutineScope,
    private val owner: ProofScope
) : FlowCollector<ValueBox> {
    override suspend fun emit(value: ValueBox) {
        // Tag and message are built but not written anywhere
        val tag = StringUtils.logTag(scope)
        val message = "Received: streamer $value"
        // Any subtype not listed here falls to else and yields null, which leads to no transition
        // for that value.
        val state = when (value) {
            is ValueBox.NullValue -> ProofScope.Event.DefaultActionKind
            is ValueBox.ReadyValue -> ProofScope.Event.ActionEvent
            is ValueBox.UnitValue -> ProofScope.Event.StartEvent
            is ValueBox.EmptyValue -> ProofScope.Event.StopEvent
            is ValueBox.DoubleValue -> ProofScope.Event.ValueHolder(value.doubleValue)
            is ValueBox.ResourceValue -> ProofScope.Event.SessionHolder(value.coreHandle)
            is ValueBox.DelegateValue -> ProofScope.Event.Wrapper(value.payload)
            is ValueBox.OpaqueValue -> {
                // An OpaqueValue becomes a failure whose NetworkException is built from
                // owner.appContext, not from any field of the value.
                ProofScope.Event.Failed(
                    NetworkException(
                        owner.appContext,
                        "Claim timeout, socket disconnected"
                    )
                )
            }

            is ValueBox.ExceptionValue -> ProofScope.Event.Failed(value.throwable)
            else -> null
        }
        // The safe call skips values that matched no branch, so each value causes at most one
        // transition.
        state?.let { owner.stateMachine.transition(it) }
    }


}
