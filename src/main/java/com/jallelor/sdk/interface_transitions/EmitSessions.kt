/*
 * Emits a wrapper event's payload, a codec selector built from its retry value, then true on the
 * ready flow, in that order.
 */
package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.codec.CodecSelector

internal suspend fun ProofScope.emitSessions(state: ProofScope.Event) {
    // The cast throws ClassCastException for any other Event.
    val successState: ProofScope.Event.Wrapper = state as ProofScope.Event.Wrapper
    getEventFlow().resultFlow().emit(successState.payload)
    getEventFlow().codecFlow().emit(CodecSelector(successState.wrapped.retry))
    getEventFlow().readyFlow().emit(true)
}
