package com.jallelor.sdk.event

import android.graphics.RectF
import com.jallelor.sdk.core.exception.CameraException

/**
 * Sealed, so a when over both cases needs no else.
 */
sealed class Result2 {

    data class Failure(val exception: CameraException) : Result2() {
        // Reported under the name "Error" rather than the class name
        override fun toString(): String = "Error(exception=$exception)"
    }

    /**
     * RectF is mutable; altering it changes equals and hashCode.
     */
    data class MeteringAreaDefined(val area: RectF) : Result2()
}
