// SuspendLambda and throwOnFailure are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jallelor.sdk.sensor

import com.jallelor.sdk.cameray.FrameSink
import com.jallelor.sdk.event.CameraEvent.ExifDataEvent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Internal lambda that emits [ExifDataEvent] in a suspend context.
 */
internal class EventEmitLambda(
    private val source: CameraPreviewScope,
    private val event: FrameSink,
    completion: Continuation<EventEmitLambda>?,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * State of the two-step machine: 0 before the emit has started, 1 once it has started, so a
     * later resume only needs to check the outcome.
     */
    private var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? = startEmit(p1, p2)

    /**
     * Builds a fresh copy bound to the caller's continuation and runs it from state 0, so each
     * invoke keeps its own label; the scope argument is not kept.
     */
    private fun startEmit(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (create(scope, continuation) as EventEmitLambda).invokeSuspend(Result.success(Unit))

    /**
     * Copies only source and event; value is ignored because no receiver is stored.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        EventEmitLambda(source, event, completion as Continuation<EventEmitLambda>?) as Continuation<Unit>

    private fun emitEvent(result: Result<Any?>): Any? = when (label) {
        0 -> {
            // On first entry the result is the Result.success(Unit) from startEmit, so this throws
            // only if the lambda was resumed with a failure.
            result.throwOnFailure()
            val flow = source.updateFlow
            val wrappedEvent = ExifDataEvent(event)
            // Set before emitting, so a resume that arrives while emit is still running is handled
            // by state 1.
            label = 1
            // Emits with this lambda as the continuation, so a suspended emit resumes here in state 1.
            (flow::emit).startCoroutineUninterceptedOrReturn(wrappedEvent, this)
                .let { if (it === COROUTINE_SUSPENDED) it else Unit }
        }
        1 -> {
            // Here result holds emit's outcome, so a failed emit is rethrown to the completion
            // rather than dropped.
            result.throwOnFailure()
            Unit
        }
        else -> error("call to 'resume' before 'invoke' with coroutine")
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? = emitEvent(result)
}
