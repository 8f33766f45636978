package com.jallelor.sdk.event

import com.jallelor.sdk.core.CoreHandle
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.buffers.Pipeline

/** One callback of the streaming session, as the streamer posts it to the claim. */
internal sealed class ValueBox {
    object NullValue : ValueBox()
    object UnitValue : ValueBox()
    object EmptyValue : ValueBox()
    object ReadyValue : ValueBox()
    object OpaqueValue : ValueBox()
    data class DoubleValue(val doubleValue: Double) : ValueBox()
    data class ResourceValue(val coreHandle: CoreHandle) : ValueBox()
    data class DelegateValue(val payload: Pipeline) : ValueBox()
    data class ExceptionValue(val throwable: JalleLorException) : ValueBox()
}
