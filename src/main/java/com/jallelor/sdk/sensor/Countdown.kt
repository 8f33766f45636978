package com.jallelor.sdk.sensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Three-second delay before the countdown is finished. */
internal class Countdown {

    /** Waits three seconds, then finishes the countdown. */
    internal val delayedFinish: suspend CoroutineScope.() -> Unit = {
        delay(3000L)
        finish()
    }

    /** Called once the three-second delay has passed. */
    private fun finish() {
    }
}
