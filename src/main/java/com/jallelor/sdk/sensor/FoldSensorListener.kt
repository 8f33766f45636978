/*
 * Turns hinge-angle sensor events into a folded flag and pushes it into the monitor's shared state
 * flow, dropping null events and any other sensor type.
 */
package com.jallelor.sdk.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.jallelor.sdk.utils.logWarn

internal class FoldSensorListener(private val monitor: FoldStateMonitor) : SensorEventListener {

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) return
        if (event.sensor.type != Sensor.TYPE_HINGE_ANGLE) return
        // Hinge angles below 89 degrees count as folded
        val folded = event.values.last() < 89.0
        logWarn { "isFolded $folded" }
        // On a MutableStateFlow tryEmit never suspends and always succeeds, and emitting the same
        // value again does not notify collectors.
        monitor.foldState.tryEmit(folded)
    }

}
