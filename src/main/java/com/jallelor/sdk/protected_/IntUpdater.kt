/*
 * Adapts the overlay view into an Int callback that forwards each value to updateIntValue.
 */
package com.jallelor.sdk.protected_

class IntUpdater(private val view: FaceOverlayView) : (Int) -> Unit {
    override fun invoke(value: Int) = updateInt(value)
    fun updateInt(value: Int) = view.updateIntValue(view, value)
}
