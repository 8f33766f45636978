// Extends the standard library's internal coroutine base class.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jallelor.sdk.flow2

import com.jallelor.sdk.bytes.AnalysisStatus
import com.jallelor.sdk.event.SdkEvents
import com.jallelor.sdk.event.dispatchMapping
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * A two-argument coroutine body that passes the captured preview state, once mapped, to outer's
 * handle and then completes.
 */
internal class SuspendAction(private val outer: FlowSource, private val state: SdkEvents.PreviewState, continuation: Continuation<in SuspendAction>?) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The untyped entry point casts its arguments to a scope and a completion, so any other
        // types throw ClassCastException.
        return invoke(p1 as CoroutineScope, p2 as Continuation<Unit>)
    }
    private fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        // Builds a new copy through create and runs its body at once with a Unit result.
        return (create(scope, completion) as SuspendAction).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The new instance keeps outer and state but is bound to the given completion; value is
        // ignored.
        return SuspendAction(outer, state, completion as Continuation<in SuspendAction>) as Continuation<Unit>
    }
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows any failure passed in before any work is done.
        result.getOrThrow()
        // The current time is truncated to an Int; the mapped result must be an AnalysisStatus, or
        // the cast throws.
        outer.handle(dispatchMapping(arrayOf<Any>(state), 321580627, -321580627, System.currentTimeMillis().toInt()) as AnalysisStatus)
        return Unit
    }
}
