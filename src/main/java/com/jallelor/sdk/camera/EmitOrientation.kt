/*
 * Publishes the activity's current orientation to the frame source's display orientation; callers
 * must be in a coroutine.
 */
package com.jallelor.sdk.camera

internal suspend fun SessionActivity.emitOrientation() {
  frameSource.displayOrientation.emit(orientation)
}
