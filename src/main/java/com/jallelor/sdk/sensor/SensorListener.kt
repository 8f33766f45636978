/*
 * Turns Android sensor callbacks into FloatSnapshot values pushed onto the owner's events flow,
 * tagged with the sensor's type and name; accuracy changes have no effect.
 */
package com.jallelor.sdk.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class SensorListener internal constructor(owner: SensorSamplingController) : SensorEventListener {

    private val owner: SensorSamplingController = owner

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        handleAccuracy(sensor, accuracy)
    }

    override fun onSensorChanged(sensorEvent: SensorEvent?) {
        handleEvent(sensorEvent)
    }

    private fun handleAccuracy(sensor: Sensor?, accuracy: Int) {
    }

    private fun handleEvent(sensorEvent: SensorEvent?) {
        // Null events are dropped without emitting anything.
        if (sensorEvent == null) return
        // The raw values are rescaled by scaleToG according to the sensor type, and the tryEmit
        // result is not checked.
        this.owner.events.tryEmit(FloatSnapshot(sensorEvent.sensor.type, sensorEvent.sensor.name, SensorSamplingController.scaleToG(sensorEvent.sensor.type, sensorEvent.values)))
    }
}
