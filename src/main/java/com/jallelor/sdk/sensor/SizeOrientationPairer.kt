/*
 * Pairs an Android Size with an Orientation, returning both unchanged in a Pair with the size
 * first and the orientation second.
 */
package com.jallelor.sdk.sensor

import android.util.Size
import com.jallelor.sdk.cameray.Orientation

internal class SizeOrientationPairer {
    private suspend fun startPairing(
        size: Size,
        orientation: Orientation,
    ): Pair<Size, Orientation> {
        return Pair(size, orientation)
    }

    suspend fun pairSizeAndOrientation(
        size: Size,
        orientation: Orientation,
    ) = startPairing(size, orientation)
}
