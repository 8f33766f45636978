package com.jallelor.sdk.camera

/**
 * Suspend lambda yielding true when visible and not animating.
 * Each call works on a fresh instance holding the two arguments.
 */
internal class VisibilityCheck {
    private var visible = false
    private var animating = false

    suspend operator fun invoke(visible: Boolean, animating: Boolean): Boolean {
        // A fresh instance holds the arguments, so concurrent calls never share the receiver's
        // fields.
        val check = VisibilityCheck()
        check.visible = visible
        check.animating = animating
        return check.suspendBody()
    }

    private suspend fun suspendBody(): Boolean {
        // Only (true, false) yields true.
        return visible && !animating
    }
}
