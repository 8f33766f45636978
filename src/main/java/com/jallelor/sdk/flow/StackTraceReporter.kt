package com.jallelor.sdk.flow

import com.jallelor.sdk.reporting.NamedFlagSet
import com.jallelor.sdk.utils.ThreadUtils
import lg.CheckListener
import lg.ListValue

class StackTraceReporter internal constructor(features: Set<Features.Feature>) : NamedFlagSet("stacktrace", features) {
    override fun report(overtakerListener: Any) {
        // Throws ClassCastException unless the listener is a CheckListener.
        sendTo(overtakerListener as CheckListener)
    }

    private fun sendTo(overtakerListener: CheckListener) {
        // Nothing is reported when no stack trace is available
        val elements = ThreadUtils.stackTrace() ?: return
        // Frames go as strings, in the order returned.
        overtakerListener.onStackTrace(label, ListValue(elements.map { ste -> ste.toString() }))
    }
}
