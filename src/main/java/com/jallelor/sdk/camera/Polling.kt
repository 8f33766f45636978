/*
 * Repeatedly publishes the session duration through the stats publisher while the activity's job
 * stays active.
 */
package com.jallelor.sdk.camera

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun SessionActivity.startPolling(scope: CoroutineScope) {
    while (job.isActive) {
        // Waiting first means the first value goes out only after 300 ms.
        delay(300L)
        val statsPublisher = statsController.getStatsPublisher()
        val statsChange = sessionStats.getDuration()
        statsPublisher.publish(statsChange)
    }
}
