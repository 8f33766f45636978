package com.jallelor.sdk.sensor

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

internal class ResumeContinuation(
    private val source: FrameSink,
    private val completion: Continuation<*>
) : Continuation<Any?> {
    /**
     * Null until the first resumption, then the latest stored outcome.
     */
    var result: kotlin.Result<Any?>? = null

    override val context: CoroutineContext
        get() = completion.context

    // Stores the outcome and re-enters the suspended call with this continuation.
    override fun resumeWith(result: kotlin.Result<Any?>) {
        // Stored before flowOf runs again, so the outcome is already in place.
        this.result = result
        source.flowOf(0L, false, this)
    }
}
