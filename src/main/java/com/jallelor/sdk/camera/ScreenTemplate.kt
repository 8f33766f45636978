package com.jallelor.sdk.camera

import android.util.Size

/**
 * What the capture screen shows: the overlay (or not), at most maxSize pixels wide, over the
 * camera preview of the given size once the camera has one.
 */
internal data class ScreenTemplate(val maxSize: Int, val overlayShown: Boolean, val previewSize: Size? = null)
