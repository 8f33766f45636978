/*
 * Passes each collected FrameEncoded's encodedFrame to the owning ProofScope's handleOutcome, in
 * arrival order.
 */
package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.event.FrameEncoded

import kotlinx.coroutines.flow.FlowCollector

class ClaimStateCollector(
    private val owner: ProofScope
) : FlowCollector<FrameEncoded> {
    override suspend fun emit(value: FrameEncoded) {
        owner.handleOutcome(value.encodedFrame)
    }

}
