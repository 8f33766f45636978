/*
 * Acts as a three-argument suspend function that finishes at once with Unit: invoke takes the
 * continuation from its third argument and ignores the other two, builds a fresh instance around
 * that continuation and runs its invokeSuspend with a successful Unit result, so no call ever
 * suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.sensor

/**
 * Suspend lambda of three arguments that completes with [Unit].
 */
internal class FlowLambda : kotlin.coroutines.jvm.internal.SuspendLambda, kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {
    private var label: Int = 0
    constructor(completion: kotlin.coroutines.Continuation<Any?>?) : super(3, completion)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return collectStep(p3 as kotlin.coroutines.Continuation<Any?>)
    }

    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        // A failed result rethrows its exception here; otherwise Unit is returned.
        result.getOrThrow()
        return kotlin.Unit
    }

    private fun collectStep(continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        return createUnitContinuation(continuation)
    }

    private fun createUnitContinuation(continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        val fn = FlowLambda(continuation)
        return fn.invokeSuspend(kotlin.Result.success(kotlin.Unit))
    }
}
