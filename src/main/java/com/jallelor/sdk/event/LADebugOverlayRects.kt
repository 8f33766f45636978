/*
 * Bundles four nullable Rect values in a data class with value-based equality and copy().
 */
package com.jallelor.sdk.event

import android.graphics.Rect

/**
 * Equality compares Rect coordinates, but Rect stays mutable through these read-only references.
 */
data class LADebugOverlayRects(
    val faceStartRect: Rect?,
    val faceTargetRect: Rect?,
    val faceRect: Rect?,
    val screenCropRect: Rect?
)
