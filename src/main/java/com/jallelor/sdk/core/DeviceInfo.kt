package com.jallelor.sdk.core

import android.os.Build

/** The device fields the client checks report. */
data class DeviceInfo(
    val manufacturer: String = Build.MANUFACTURER ?: "",
    val model: String = Build.MODEL ?: "",
    val sdkInt: Int = Build.VERSION.SDK_INT,
)
