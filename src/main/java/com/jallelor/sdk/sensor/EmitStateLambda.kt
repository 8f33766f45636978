/*
 * A suspending function object that emits SetExposureLocked into the holder's shared flow and
 * leaves the scope argument unused.
 */
package com.jallelor.sdk.sensor

import com.jallelor.sdk.event.ExposureState
import kotlinx.coroutines.CoroutineScope

internal class EmitStateLambda(private val source: FlowHolder, private val enabled: Boolean) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag is fixed at construction, so every invocation of one instance emits the same
        // value.
        source.sharedFlow.emit(ExposureState.SetExposureLocked(enabled))
    }
}
