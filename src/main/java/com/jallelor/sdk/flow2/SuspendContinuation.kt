// Extends the standard library's internal coroutine base class.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.jallelor.sdk.flow2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Each time it resumes, it stores the incoming result and calls owner's collect again with itself.
 */
class SuspendContinuation(private val owner: FlowCollect, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {

    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label and keeps its low bits, so collect gets a marked label.
        this.label = label or Int.MIN_VALUE
        return owner.collect(null, this)
    }

}
