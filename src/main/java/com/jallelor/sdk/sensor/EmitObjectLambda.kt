/*
 * A suspending function object that emits ExposureState.Ready into the holder's shared flow and
 * ignores the scope it receives.
 */
package com.jallelor.sdk.sensor

import com.jallelor.sdk.event.ExposureState
import kotlinx.coroutines.CoroutineScope

internal class EmitObjectLambda(private val source: FlowHolder) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.sharedFlow.emit(ExposureState.Ready)
    }
}
