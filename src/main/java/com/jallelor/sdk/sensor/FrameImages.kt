package com.jallelor.sdk.sensor

import android.graphics.Bitmap
import com.jallelor.sdk.cameray.CameraFrame2

/** The frame as a bitmap of the given configuration (null when it can't be copied). */
internal fun CameraFrame2.toImage(config: Bitmap.Config): Bitmap? =
    toBitmap().let { if (it.config == config) it else it.copy(config, false) }

internal fun CameraFrame2.frameImage(): Bitmap = toBitmap()
