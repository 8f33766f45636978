package com.jallelor.sdk.sensor

import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.event.Result2
import kotlinx.coroutines.CoroutineScope

/**
 * Each invocation reports the same stored error again, so calling it twice emits two failures.
 */
internal class CameraErrorEmitter(private val error: Exception, private val owner: CameraPreviewScope) {

    suspend operator fun invoke(scope: CoroutineScope) {
        emitCameraError()
    }

    // Errors that are not already camera errors are wrapped in a CameraException before being reported.
    private suspend fun emitCameraError() {
        // Emitting can suspend the caller until errorFlow accepts the failure.
        owner.errorFlow.emit(
            Result2.Failure(
                if (error is CameraException) error else CameraException(owner.context, error)
            )
        )
    }

}
