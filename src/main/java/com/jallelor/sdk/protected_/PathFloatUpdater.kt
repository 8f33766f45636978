/*
 * Float callback that passes each received value to the view's updateFloatValue.
 */
package com.jallelor.sdk.protected_

class PathFloatUpdater(private val view: FaceOverlayView) : (Float) -> Unit {
    override fun invoke(value: Float) = updateFloat(value)
    fun updateFloat(value: Float) = view.updateFloatValue(view, value)
}
