/*
 * Listener whose callbacks both route to private methods with empty bodies, so every sensor event
 * and accuracy change it receives is discarded without touching any other state.
 */
package com.jallelor.sdk.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class SensorListenerStub internal constructor() : SensorEventListener {
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        ignoreAccuracy(sensor, accuracy)
    }

    override fun onSensorChanged(sensorEvent: SensorEvent?) {
        ignoreEvent(sensorEvent)
    }

    private fun ignoreEvent(sensorEvent: SensorEvent?) {
    }

    private fun ignoreAccuracy(sensor: Sensor?, accuracy: Int) {
    }
}
