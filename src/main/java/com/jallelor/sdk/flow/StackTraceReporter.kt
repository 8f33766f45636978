/*
 * Turns the stack trace from ThreadUtils.stackTrace into one string per frame and writes them as a
 * single ValueArray under getLabel().
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.CancelReason
import com.jallelor.sdk.checks.NamedFlagSet
import com.jallelor.sdk.utils.ThreadUtils
import lg.CheckListener
import lg.ValueArray

class StackTraceReporter internal constructor(features: Set<CancelReason>) : NamedFlagSet("stacktrace", features) {
    override fun runCheck(listener: Any) {
        sendTo(listener as CheckListener)
    }

    private fun sendTo(listener: CheckListener) {
        // Nothing is reported when no stack trace is available
        val elements = ThreadUtils.stackTrace() ?: return
        // Frame order is kept, since map preserves the order of the elements.
        listener.putValue(getLabel(), ValueArray(elements.map { ste -> ste.toString() }))
    }
}
