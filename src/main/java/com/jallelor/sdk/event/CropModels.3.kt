package com.jallelor.sdk.event

import android.graphics.Bitmap

/**
 * Sealed, so a when over subclasses can be exhaustive.
 */
sealed class CropModels {

    sealed class Bitmapped : CropModels() {

        /**
         * Bitmap may be null; check before use.
         */
        data class GpaHistogramBitmap(val bitmap: Bitmap?) : Bitmapped()
    }

}
