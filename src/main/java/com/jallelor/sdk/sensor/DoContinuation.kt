@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.sensor

import kotlin.coroutines.Continuation

/**
 * Continuation of [ByteStreamCollector.process].
 */
class DoContinuation<T>(
    private val outer: ByteStreamCollector<T>,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var result: kotlin.Result<Any?>? = null
    var label: Int = 0
    var savedState: Any? = null

    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        this.result = result
        // the sign bit tells the state machine that it is being resumed
        this.label = this.label or Int.MIN_VALUE
        // Passes null because a resumed call reads its state from this continuation, not from
        // arguments.
        return outer.process(null, this as Continuation<Any?>)
    }
}
