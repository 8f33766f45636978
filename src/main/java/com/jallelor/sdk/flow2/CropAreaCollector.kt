/*
 * Turns each triple of crop rect, image size and bearing into a CropArea state holding the region
 * bounds, and publishes it through the owning FlowHost.
 */
package com.jallelor.sdk.flow2

import android.graphics.Rect
import android.util.Size

import com.jallelor.sdk.event.CropModels
import com.jallelor.sdk.event.CropRect

import kotlinx.coroutines.flow.FlowCollector

internal class CropAreaCollector(private val owner: FlowHost) : FlowCollector<Triple<CropRect, Size, Int>> {
    override suspend fun emit(value: Triple<CropRect, Size, Int>) {
        val (cropRect, imageSize, bearing) = value

        // Reads the bounds of the crop region as a Rect
        val rect = CropRect.dispatch(arrayOf<Any?>(cropRect), -1485489630, 1485489633, System.identityHashCode(cropRect)) as Rect
        val state = CropModels.CropState.CropArea(rect, imageSize, bearing)
        // One state is published for each triple received.
        FlowHost.publishArea(owner, state)
    }
}
