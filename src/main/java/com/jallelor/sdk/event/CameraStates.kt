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
}
