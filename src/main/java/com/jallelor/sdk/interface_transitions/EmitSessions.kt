package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.codec.CodecSelector

internal suspend fun Probe.emitSessions(state: Probe.State2) {
    // Unchecked cast: any other State2 subtype throws ClassCastException before anything is
    // emitted.
    val successState: Probe.State2.Wrapper = state as Probe.State2.Wrapper
    getEventFlow().resultFlow().emit(successState.payload)
    getEventFlow().codecFlow().emit(CodecSelector(successState.wrapped.retry))
    // Ready is emitted last, after the payload and codec selector.
    getEventFlow().readyFlow().emit(true)
}
