package com.jallelor.sdk.event

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Size

/**
 * Sealed, so a when over these states can be exhaustive without an else branch.
 */
sealed class CropModels {
    sealed class Bitmapped : CropModels() {

        /**
         * A state that indicates the GPA model is ready (or not) to be used.
         */
        data class ReadyState(val isReady: Boolean) : Bitmapped() {
            /**
             * Prints the label GpaStateReady instead of the data class default, which would use
             * ReadyState.
             */
            override fun toString() = "GpaStateReady(isReady=$isReady)"
        }

        data class BrightnessState(val brightness: Float) : Bitmapped() {
            override fun toString() = "GpaSetBrightness(brightness=$brightness)"
        }

        /**
         * Bitmap may be null; check before use.
         */
        data class GpaHistogramBitmap(val bitmap: Bitmap?) : Bitmapped()

        /** A preview state is on its way to the screen. */
        object Pending : Bitmapped()

        /** The face analysis's guidance: what the user should do for the status. */
        data class Guidance(val status: com.jallelor.sdk.bytes.AnalysisStatus) : Bitmapped()

        /** The countdown has a second or less left. */
        object WarningCommand : Bitmapped()
    }

    /**
     * Private constructor lets only classes nested inside this one extend it.
     */
    sealed class EncodedFrame private constructor() : CropModels()

    sealed class Result : CropModels() {
        object FadeOutToBlank : Result()

        data class GpaFlashWithColor(
            val color: Int,
            val progress: Float,
            val estimatedDurationMillis: Long
        ) : Result()
    }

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

        /** How far the blur has cleared, 0 to 1. */
        data class BlurProgress(val progress: Float) : CropState()

        data class DebugOverlay(val rects: LADebugOverlayRects) : CropState()
    }

    abstract class Base : CropModels() {

        /** The phone vibrates: the capture has finished or starts over. */
        data class VibrateEvent(val params: com.jallelor.sdk.cameray.CameraController.VibrateParams) : Base()

        data class DoInstruction(
            private val flag: Boolean? = null,

            private val codeInt: Int? = null,

            private val ifValue: DoIntPair? = null,

            private val height: Int? = null,

            private val byteValue: Int? = null,

            private val count: Int? = null,

            private val timestamp: Long? = null
        ) : Base() {

            /**
             * Uses the same seven properties that the generated equals compares, so equal
             * instances always get equal hashes.
             */
            override fun hashCode(): Int {
                // A null property contributes 0, so an instance with all properties null hashes to
                // 0.
                var result = flag?.hashCode() ?: 0
                result = 31 * result + (codeInt?.hashCode() ?: 0)
                result = 31 * result + (ifValue?.hashCode() ?: 0)
                result = 31 * result + (height?.hashCode() ?: 0)
                result = 31 * result + (byteValue?.hashCode() ?: 0)
                result = 31 * result + (count?.hashCode() ?: 0)
                result = 31 * result + (timestamp?.hashCode() ?: 0)
                return result
            }
        }
    }
}
