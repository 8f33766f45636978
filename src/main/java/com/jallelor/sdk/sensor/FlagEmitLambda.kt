// SuspendLambda and throwOnFailure are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jallelor.sdk.sensor

import com.jallelor.sdk.event.CameraEvent.ExposureLockEvent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Internal lambda that emits [ExposureLockEvent] in a suspend context.
 */
internal class FlagEmitLambda(
    private val source: CameraPreviewScope,
    private val flag: Boolean,
    completion: Continuation<FlagEmitLambda>?,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * 0 means the ExposureLockEvent has not been emitted yet; 1 means emit was started and only
     * its outcome remains.
     */
    private var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? = startEmit(p1, p2)

    /**
     * Runs a new instance from state 0 with a success result, so invoke never advances the
     * receiver's own label.
     */
    private fun startEmit(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (create(scope, continuation) as FlagEmitLambda).invokeSuspend(Result.success(Unit))

    /**
     * Carries source and flag into the copy; the value argument is unused.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        FlagEmitLambda(source, flag, completion as Continuation<FlagEmitLambda>?) as Continuation<Unit>

    private fun emitFlag(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val flow = source.updateFlow
        // The flag given at construction is wrapped as is, so true gives ExposureLockEvent(true).
        val event = ExposureLockEvent(flag)
        label = 1
        // Emits with this lambda as the continuation, so a suspended emit resumes here in state 1.
        return (flow::emit).startCoroutineUninterceptedOrReturn(event, this)
            .let { if (it === COROUTINE_SUSPENDED) it else Unit }
    }

    /**
     * State 0 starts the emit; if emit returns without suspending, the lambda completes with Unit
     * at once, while a suspended emit later resumes into state 1.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? = when (label) {
        0 -> emitFlag(result)
        1 -> {
            // Rethrows an exception from emit so the caller sees the failure; otherwise the lambda
            // completes with Unit.
            result.throwOnFailure()
            Unit
        }
        else -> error("call to 'resume' before 'invoke' with coroutine")
    }
}
