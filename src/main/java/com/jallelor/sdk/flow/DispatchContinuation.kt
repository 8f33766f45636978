// Extends the standard library's internal coroutine base class.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state for outer.dispatch; resuming re-enters dispatch with this object in place of
 * the original arguments.
 */
internal class DispatchContinuation(
    private val outer: ShareFlowEmitter,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    // fields carrying locals across suspension points
    @JvmField
    var spilled0: Any? = null

    @JvmField
    var spilled1: Any? = null

    @JvmField
    var label: Int = 0

    @JvmField
    var result: Any? = null
    private fun resumeCore(obj: Result<Any?>): Any? {
        // Stored before re-entry so dispatch can read the resumed value or failure.
        result = obj
        // mark the continuation as resumed before re-entering the state machine
        label = label or Integer.MIN_VALUE
        return outer.dispatch(null, null, this)
    }

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        return resumeCore(`$result`)
    }
}
