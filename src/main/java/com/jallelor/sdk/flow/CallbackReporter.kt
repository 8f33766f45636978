/*
 * Writes one boolean under getLabel() saying whether CallbackDetector reports a callback.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.CallbackDetector
import com.jallelor.sdk.CancelReason
import com.jallelor.sdk.checks.NamedFlagSet
import lg.CheckListener

class CallbackReporter internal constructor(features: Set<CancelReason>) : NamedFlagSet("is_callback", features) {
    override fun runCheck(listener: Any) {
        // The unchecked cast throws ClassCastException if the listener is not a CheckListener.
        sendTo(listener as CheckListener)
    }

    private fun sendTo(listener: CheckListener) {
        listener.putBoolean(getLabel(), CallbackDetector.isCallback())
    }
}
