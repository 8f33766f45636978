package com.jallelor.sdk.flow2

import kotlin.coroutines.Continuation

/** What SuspendContinuation resumes: a collect that takes its value and the continuation, as compiled code calls it. */
interface FlowCollect {
    fun collect(value: Any?, continuation: Continuation<Any?>): Any?
}
