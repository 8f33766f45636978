package com.jallelor.sdk.camera

/** Lambda that sets the end animation flag in the outer session's stats. */
internal class EndAnimationAction(private val outer: SessionActivity) : () -> Unit {
    /**
     * invoke and reset do the same thing, so repeated calls just keep the flag true.
     */
    override fun invoke() {
        reset()
    }

    fun reset() {
        outer.sessionStats.setLAEndAnimationFlag(true)
    }
}
