/*
 * Float callback that redraws the overlay view with a segment of its oval path.
 */
package com.jallelor.sdk.protected_

import kotlin.jvm.internal.Ref

class PathDrawer(private val view: FaceOverlayView, private val widthRef: Ref.FloatRef) : (Float) -> Unit {
    override fun invoke(value: Float) = drawPathSegment(value)
    fun drawPathSegment(value: Float) {
        // Replaces the view's path with the builder's segment for value, and the cast throws if
        // the builder is not an OvalPathBuilder.
        view.setPath(view, (view.pathBuilder(view) as OvalPathBuilder).getSegment(value))
        // Stores value in the shared ref after the path changes.
        widthRef.element = value
        view.invalidate()
    }
}
