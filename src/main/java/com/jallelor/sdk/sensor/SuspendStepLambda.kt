/*
 * Routes a Countdown transition target to the matching emit call on the same Countdown, passing
 * along the data that each target kind carries.
 */
package com.jallelor.sdk.sensor

internal suspend fun Countdown.SuspendStepLambda(target: Countdown.TransitionTarget?) {
    when(target) {
        is Countdown.TransitionTarget.FromForTrigger -> {
            emitFrameFromTrigger(target.frame())
        }
        is Countdown.TransitionTarget.CaptureRequest -> {
            emitPreview(target.preview())
        }
        is Countdown.TransitionTarget.FromDoTrigger -> {
            emitDoTrigger(target.doTrigger())
        }
        is Countdown.TransitionTarget.ImageRequest -> {
            emitFrame(target.frame())
        }
        is Countdown.TransitionTarget.Default -> {
            // The countdown has finished: only the target's type matters, it carries no data.
            emitStarted()
        }
        // A null target emits nothing and returns normally, so an absent transition needs no check
        // before this call.
        null -> {}
    }
}
