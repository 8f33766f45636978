/*
 * Turns each point received as a callback into offsets for the view's two mirrored oval path
 * builders, then asks the view to redraw.
 */
package com.jallelor.sdk.protected_

import android.graphics.PointF

class PointPathMover(private val view: FaceOverlayView) : (PointF) -> Unit {

    override fun invoke(value: PointF) = movePath(value)

    // Each builder gets the point with one coordinate negated.
    fun movePath(value: PointF) {
        with(view.xMirroredPathBuilder(view) as OvalPathBuilder) {
            // For the point (3, 5), this builder gets the offset (-3, 5).
            setOffset(-value.x, value.y)
        }

        with(view.yMirroredPathBuilder(view) as OvalPathBuilder) {
            // For the same point, this builder gets (3, -5).
            setOffset(value.x, -value.y)
        }
        // Requests the redraw only after both offsets are set.
        view.invalidate()
    }

}
