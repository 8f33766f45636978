/*
 * Connected and Streaming carry no data, while Processing carries a progress value, and Completed,
 * Canceled and Failed carry the core handle, who canceled, or the exception.
 */
package com.jallelor.sdk

import com.jallelor.sdk.core.CoreHandle
import com.jallelor.sdk.core.exception.JalleLorException

/** What a liveness claim reports to the host, in order. */
sealed class JalleLorState {
    object Connected : JalleLorState()
    object Streaming : JalleLorState()
    data class Processing(val progress: Double) : JalleLorState()
    data class Completed(val result: CoreHandle) : JalleLorState()
    data class Canceled(val canceler: Canceler) : JalleLorState()
    data class Failed(val error: JalleLorException) : JalleLorState()
}
