package com.jallelor.sdk.flow2

import android.util.Size

import com.jallelor.sdk.event.CropRect

/**
 * Order must match CropAreaCollector's destructuring: crop rect, image size, bearing.
 */
internal suspend fun toTriple(cropRect: CropRect, size: Size, bearing: Int): Triple<CropRect, Size, Int> { return Triple(cropRect, size, bearing) }

// The transform CombineCollectJob combines the crop rect, the image size and the bearing with.
internal fun combineTransform(): suspend (CropRect, Size, Int) -> Triple<CropRect, Size, Int> = ::toTriple
