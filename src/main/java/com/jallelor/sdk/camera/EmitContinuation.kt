@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.camera

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for FlowBuilder.dispatch: stores the result, marks the label as resumed
 * and re-enters dispatch.
 */
internal class EmitContinuation(
    private val outer: FlowBuilder,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks a resume, and the lower bits still hold the label, e.g. label 1
        // becomes Int.MIN_VALUE or 1.
        label = label or Int.MIN_VALUE
        return outer.dispatch(null, this)
    }
}
