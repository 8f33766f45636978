package com.jallelor.sdk.event

internal sealed class CropModels {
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
}
