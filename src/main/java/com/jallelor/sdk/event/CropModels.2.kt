package com.jallelor.sdk.event

/**
 * Sealed, so a when over these states can be exhaustive without an else branch.
 */
internal sealed class CropModels {
    internal sealed class Bitmapped : CropModels() {

        /**
         * A state that indicates the GPA model is ready (or not) to be used.
         */
        internal data class ReadyState(val isReady: Boolean) : Bitmapped() {
            /**
             * Prints the label GpaStateReady instead of the data class default, which would use
             * ReadyState.
             */
            override fun toString() = "GpaStateReady(isReady=$isReady)"
        }

        internal data class BrightnessState(val brightness: Float) : Bitmapped() {
            override fun toString() = "GpaSetBrightness(brightness=$brightness)"
        }
    }

}
