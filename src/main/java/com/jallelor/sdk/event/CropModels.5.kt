package com.jallelor.sdk.event

import android.graphics.Rect
import android.util.Size

sealed class CropModels {

    // Either no crop, or a crop area given by its rectangle, size and height.
    sealed class CropState : CropModels() {
        object NoCrop : CropState()
        data class CropArea(val rect: Rect, val size: Size, val height: Int) : CropState() {
            /**
             * Replaces the generated toString, so output begins with LACropArea rather than the
             * class name.
             */
            override fun toString(): String =
                "LACropArea(rect=" + rect + ", size=" + size + ", height=" + height + ')'
        }
    }

}
