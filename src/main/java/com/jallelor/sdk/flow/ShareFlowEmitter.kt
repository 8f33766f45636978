package com.jallelor.sdk.flow

import kotlin.coroutines.Continuation

/** What DispatchContinuation resumes: a dispatch that takes its two arguments and the continuation, as compiled code calls it. */
internal interface ShareFlowEmitter {
    fun dispatch(first: Any?, second: Any?, continuation: Continuation<Any?>): Any?
}
