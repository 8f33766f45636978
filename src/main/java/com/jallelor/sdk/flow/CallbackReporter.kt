package com.jallelor.sdk.flow

import com.jallelor.sdk.CallbackDetector
import com.jallelor.sdk.reporting.NamedFlagSet
import lg.CheckListener

class CallbackReporter internal constructor(features: Set<Features.Feature>) : NamedFlagSet("is_callback", features) {
    override fun report(overtakerListener: Any) {
        // Non-CheckListener listeners throw ClassCastException.
        sendTo(overtakerListener as CheckListener)
    }

    private fun sendTo(overtakerListener: CheckListener) {
        // Evaluated on every report; nothing is cached here.
        overtakerListener.onCallback(label, CallbackDetector.isCallback())
    }
}
