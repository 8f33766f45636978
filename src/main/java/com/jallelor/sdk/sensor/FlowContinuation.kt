/*
 * Holds the paused state of FaceCaptureScope.startBitmapFlow: on resumption, invokeSuspend stores
 * the delivered result, marks the label, and calls startBitmapFlow again with this same object so
 * it continues from its saved step.
 */
package com.jallelor.sdk.sensor

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Keeps the suspended state of FaceCaptureScope.startBitmapFlow between resumptions
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
internal class FlowContinuation(
    private val processor: FaceCaptureScope,
    continuation: Continuation<*>?
) : ContinuationImpl(continuation as Continuation<Any?>?) {
    @JvmField
    var savedValue: Any? = null

    @JvmField
    var `L$0`: Any? = null

    @JvmField
    var `L$1`: Any? = null

    @JvmField
    var label: Int = 0

    /**
     * Raw outcome of the last resumption, either the success value or its failure wrapper.
     */
    @JvmField
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells startBitmapFlow that this is a resumption
        this.label = this.label or Int.MIN_VALUE
        return (FaceCaptureScope::startBitmapFlow as (FaceCaptureScope, Any?, Continuation<Any?>) -> Any?)(
            this.processor,
            null,
            this
        )
    }
}
