package com.jallelor.sdk.utils

import android.hardware.SensorManager

/** A rotation-vector sample as azimuth, pitch and roll in radians. */
object RotationVectorConverter {
    @JvmStatic
    fun convert(values: FloatArray): FloatArray {
        val matrix = FloatArray(9)
        SensorManager.getRotationMatrixFromVector(matrix, values)
        return SensorManager.getOrientation(matrix, FloatArray(3))
    }
}
