/*
 * Keeps the state of a suspended ProofScope.handleOutcome call; on resume it records the result
 * and passes itself back to handleOutcome.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.interface_transitions

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspended state of ProofScope.handleOutcome; resuming re-enters that function with this state.
internal class HandleOutcomeContinuation(
    private val owner: ProofScope,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var `L$0`: Any? = null
    var `L$1`: Any? = null
    var spilledValue: Any? = null
    var spilledState: Any? = null
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit marks this call as a resumption rather than a fresh handleOutcome
        // call.
        label = label or Int.MIN_VALUE
        return ProofScope.handleOutcome(owner, null, this)
    }
}
