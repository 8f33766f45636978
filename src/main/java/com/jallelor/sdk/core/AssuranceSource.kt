package com.jallelor.sdk.core

import com.jallelor.sdk.sensor.AssuranceOptions
import com.jallelor.sdk.session.AssuranceType

/** What the client-start packet tells the server about the device and its signed token. */
interface AssuranceSource {
    val options: AssuranceOptions
    val deviceInfo: DeviceInfo
    val isTablet: Boolean
    fun getToken(): String
    val capabilityFlags: IntArray
    val signature: String?
    val publicKey: String?
    val assuranceType: Array<AssuranceType>
    val requestLabels: Array<String>
    val enabled: Boolean?
    val version: Int
}
