/*
 * Passes each frame update from the frame source obtained for outer to outer's onNextPackage,
 * suspending while collecting.
 */
package com.jallelor.sdk.camera

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectFrameUpdates(outer: SessionActivity) {
    val frameSource = SessionActivity.getFrameSource(outer)
    frameSource.frameUpdates.collect(outer::onNextPackage)
}
