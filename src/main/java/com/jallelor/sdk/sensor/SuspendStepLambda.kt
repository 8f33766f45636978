package com.jallelor.sdk.sensor

internal suspend fun CameraSensor.SuspendStepLambda(target: CameraSensor.TransitionTarget?) {
    when(target) {
        is CameraSensor.FromForTrigger -> {
            emitFrameFromTrigger(target.frame())
        }
        is CameraSensor.CaptureRequest -> {
            emitPreview(target.preview())
        }
        is CameraSensor.FromDoTrigger -> {
            emitDoTrigger(target.doTrigger())
        }
        is CameraSensor.ImageRequest -> {
            emitFrame(target.frame())
        }
        is CameraSensor.ErrorRequest -> {
            // Only the error target's type matters; none of its data is passed on.
            emitError()
        }
        // A null target is ignored, so nothing is emitted.
        null -> {}
    }
}
