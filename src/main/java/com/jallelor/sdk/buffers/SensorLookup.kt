/*
 * Declares the sample store of one capture: samples are registered one at a time and read back per
 * sensor type, and SensorType maps each Android sensor constant to its buffer.
 */
package com.jallelor.sdk.buffers

import android.hardware.Sensor
import com.jallelor.sdk.buffers.Pipeline.Sample

/** The sensor samples of one capture, one buffer per sensor type. */
internal interface SensorLookup {
    fun findEntries(type: SensorType): List<Sample>?
    fun register(handler: Sample)
    fun release()

    enum class SensorType(val code: Int) {
        Accelerometer(Sensor.TYPE_ACCELEROMETER),
        Gyroscope(Sensor.TYPE_GYROSCOPE),
        Gravity(Sensor.TYPE_GRAVITY),
        LinearAcceleration(Sensor.TYPE_LINEAR_ACCELERATION),
        RotationVector(Sensor.TYPE_ROTATION_VECTOR);

        companion object {
            /**
             * Gives null for any Android sensor code not listed here, such as a magnetometer.
             */
            fun fromCode(code: Int): SensorType? = entries.firstOrNull { it.code == code }
        }
    }
}
