package com.jallelor.sdk.session2

import com.jallelor.sdk.returns.ValueSource

/**
 * Callback to handle an ack message.
 * Acknowledges the transport, reports progress and, if requested, notifies the listener.
 */
internal class AckHandler(
    private val owner: VideoSession,
    private val ackRequired: Boolean
) : (ValueSource.NestedHolder) -> Unit {
    override fun invoke(holder: ValueSource.NestedHolder) = onAck(holder)

    private fun onAck(holder: ValueSource.NestedHolder) {
        owner.transport.acknowledge()
        owner.listener.onProgress(owner.getProgress())
        // Progress is reported on every ack, but the listener's own acknowledge fires only when
        // built with ackRequired.
        if (ackRequired) {
            owner.listener.acknowledge()
        }
    }
}
