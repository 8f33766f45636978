package com.jallelor.sdk.protected_

import android.graphics.Path

/**
 * Builds the view's path for the given fraction, stores it on the view and redraws the view.
 */
internal class PathInvalidator(private val view: FaceOverlayView) : (Float) -> Unit {

    override fun invoke(fraction: Float) {
        setFraction(fraction)
    }

    /**
     * Both invoke and direct calls route here, so the animator and other callers share one path
     * update.
     */
    fun setFraction(frac: Float) {
        applyPath(frac)
    }

    private fun applyPath(frac: Float) {
        val path: Path = view.ovalPathBuilder.getSegment(frac)
        // The path is stored before invalidate so the next draw uses this fraction.
        view.currentPath = path
        view.invalidate()
    }
}
