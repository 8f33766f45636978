/*
 * Checks whether the device declares a hinge-angle sensor and, if one is available, registers a
 * FoldSensorListener during construction so that fold readings flow into the shared foldState.
 * Registration happens in init, so updates can arrive as soon as the object exists. doStop
 * unregisters the listener only if registration succeeded. Below Android 11, nothing is
 * registered.
 */
package com.jallelor.sdk.sensor

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import com.jallelor.sdk.event.FrameRecorder
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.logWarn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow

internal class FoldStateMonitor(context: Context, internal val foldState: MutableStateFlow<Boolean>, dispatcher: CoroutineDispatcher = Dispatchers.Default) : BaseCoroutineScope(dispatcher), FrameRecorder {

    private val packageManager = context.packageManager

    /**
     * The hinge-angle feature constant exists only from API 30 (Android R), hence the version
     * gate.
     */
    private val hasFoldSensor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
    } else {
        logWarn { "Fold sensor not available. Needs Android 11+, found ${Build.VERSION.SDK_INT}" }
        false
    }

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val sensorListener = FoldSensorListener(this)
    private var listenerRegistered = false

    /**
     * Starts as whether the feature is declared, even if getDefaultSensor later returns null.
     */
    var foldDetected: Boolean = hasFoldSensor

    init {
        val sensor = if (hasFoldSensor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            sensorManager.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE)
        } else {
            null
        }
        if (sensor != null) {
            // registerListener returns false on failure, which keeps doStop from calling
            // unregisterListener.
            listenerRegistered = sensorManager.registerListener(
                    sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL
            )
        } else {
            logWarn { "Fold-detecting sensor(s) not present or accessible via SensorManager" }
        }
    }

    override fun doStop() {
        if (listenerRegistered) sensorManager.unregisterListener(sensorListener)
    }

}
