package com.jallelor.sdk.flow

import com.jallelor.sdk.CallbackDetector
import com.jallelor.sdk.CancelReason
import com.jallelor.sdk.checks.NamedFlagSet
import lg.CheckListener

class CallbackReporter internal constructor(features: Set<CancelReason>) : NamedFlagSet("is_callback", features) {
    override fun runCheck(overtakerListener: Any) {
        // Non-CheckListener listeners throw ClassCastException.
        sendTo(overtakerListener as CheckListener)
    }

    private fun sendTo(overtakerListener: CheckListener) {
        // Evaluated on every report; nothing is cached here.
        overtakerListener.putBoolean(getLabel(), CallbackDetector.isCallback())
    }
}
