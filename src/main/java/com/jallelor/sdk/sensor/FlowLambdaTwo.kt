/*
 * Acts as a three-argument suspend function that completes at once with Unit: invoke casts the
 * first argument to Unit and the third to the continuation, then hands the continuation through
 * finishStep and createLongContinuation to startStep, which builds a fresh instance around it and
 * runs invokeSuspend with a successful Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.sensor

/**
 * Suspend lambda of three arguments that completes with [Unit].
 */
internal class FlowLambdaTwo : kotlin.coroutines.jvm.internal.SuspendLambda, kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {
    private var label: Int = 0
    constructor(completion: kotlin.coroutines.Continuation<Any?>?) : super(3, completion)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // A first argument other than Unit or null, or a third that is not a continuation, throws
        // ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        return finishStep(p1 as kotlin.Unit?, p2, p3 as kotlin.coroutines.Continuation<Any?>)
    }

    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        result.getOrThrow()
        return kotlin.Unit
    }

    private fun finishStep(unit: kotlin.Unit?, size: Any?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        return createLongContinuation(continuation)
    }

    private fun createLongContinuation(continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        return startStep(continuation)
    }

    private fun startStep(continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        val fn = FlowLambdaTwo(continuation)
        return fn.invokeSuspend(kotlin.Result.success(kotlin.Unit))
    }
}
