package com.jallelor.sdk.flow2

import com.jallelor.sdk.event.CropModels
import com.jallelor.sdk.event.SdkEvents
import kotlinx.coroutines.launch

/**
 * Two-second countdown ticking once per second. In its last second it sets
 * the warning command; when finished it cancels the presenter's current timer,
 * restarts the countdown and emits the COUNTDOWN_COMPLETE event.
 */
class CountdownTimer internal constructor(
    private val presenter: FlowSource
) : android.os.CountDownTimer(
    /* millisInFuture = */ 2000,
    /* countDownInterval = */ 1000
) {

    override fun onTick(millisUntilFinished: Long) {
        // The first tick arrives near 2000 ms, so only a tick within the final second sets the
        // warning.
        if (millisUntilFinished <= 1000) {
            FlowSource.setCommand(presenter ,CropModels.Bitmapped.WarningCommand)
        }
    }

    override fun onFinish() {
        // Cancel the presenter's stored timer before restarting, so it stops first.
        FlowSource.takeCountdownTimer(presenter)?.cancel()
        FlowSource.restartCountdown(presenter)

        // emit suspends, so it runs in a coroutine on the presenter's scope.
        presenter.launch {
            FlowSource.eventFlow(presenter).emit(SdkEvents.PreviewEvent.COUNTDOWN_COMPLETE)
        }
    }
}
