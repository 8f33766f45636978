package com.jallelor.sdk.camera

import android.content.Context
import android.hardware.SensorManager
import com.jallelor.sdk.core.AssuranceSource
import com.jallelor.sdk.core.DeviceInfo
import com.jallelor.sdk.sensor.AssuranceOptions
import com.jallelor.sdk.session.AssuranceType

/**
 * What the client start tells the server of a launched session: its token and options, the device
 * and its motion sensors (one 0/1 flag per type, in the order 1, 10, 4, 9, 11). It carries no
 * signature: sensor.DeviceAssurance, which signs the token, is not in the build yet.
 */
internal class LaunchAssurance(
    context: Context,
    private val token: String,
    override val options: AssuranceOptions,
) : AssuranceSource {
    private val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?

    override val deviceInfo = DeviceInfo()
    override val isTablet = context.resources.configuration.smallestScreenWidthDp >= 600
    override fun getToken(): String = token
    override val capabilityFlags: IntArray
        get() = intArrayOf(1, 10, 4, 9, 11).map { if (sensors?.getDefaultSensor(it) != null) 1 else 0 }.toIntArray()
    override val signature: String? = null
    override val publicKey: String? = null
    override val assuranceType = arrayOf(AssuranceType.LIVENESS)
    override val requestLabels = emptyArray<String>()
    override val enabled: Boolean? = true
    override val version = 1
}
