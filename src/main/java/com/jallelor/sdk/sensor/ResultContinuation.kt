@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.sensor

/**
 * Continuation of [SignalCollector.collect].
 */
class ResultContinuation<T>(
    private val outer: SignalCollector<T>,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var label: Int = 0
    var result: kotlin.Result<Any?>? = null

    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        this.result = result
        // the sign bit tells the state machine that it is being resumed
        this.label = this.label or Int.MIN_VALUE
        // Passes null so collect takes its state from this continuation's label and result
        // instead.
        return outer.collect(null, this as kotlin.coroutines.Continuation<Any?>)
    }
}
