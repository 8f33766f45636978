package com.jallelor.sdk.event

import android.graphics.RectF
import com.jallelor.sdk.cameray.CameraFrame2

internal sealed class CameraStates {

    data class CameraState(
        val view: CameraFrame2,
        val enabled: Boolean,
        val index: Int,
        val bounds: RectF? = null
    ) : CameraStates() {

        /**
         * Output labels differ from the property names; bounds prints as null when unset.
         */
        override fun toString(): String =
            "new(new=$view, do=$enabled, if=$index, for=$bounds)"
    }

    /**
     * A camera frame on its way to the encoder: the face found in it (normalised rect), whether it
     * repeats the frame before, and how many frames the capture takes.
     */
    data class Frame(
        val frame: CameraFrame2,
        val metadata: Metadata,
        val faceFound: Boolean,
        val faceRect: RectF?,
        val isDuplicate: Boolean,
        val frameCount: Int
    ) : CameraStates() {

        /** The frame's capture time. */
        data class Metadata(val timestamp: Long)
    }
}
