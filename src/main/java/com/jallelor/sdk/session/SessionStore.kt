package com.jallelor.sdk.session

import android.content.Context
import com.jallelor.sdk.core.DeviceInfo

/** The client checks a session starts with: the device's fields. */
internal object SessionStore {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun loadFields(context: Context, filename: String, deviceInfo: DeviceInfo): Map<String, Any?>? = linkedMapOf(
        "manufacturer" to deviceInfo.manufacturer,
        "model" to deviceInfo.model,
        "sdk_int" to deviceInfo.sdkInt,
    )
}
