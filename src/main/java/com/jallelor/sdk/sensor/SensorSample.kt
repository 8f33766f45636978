package com.jallelor.sdk.sensor

/** One window of sensor readings sent beside a video frame. */
data class SensorSample(
    val sequence: Int,
    val windowStart: Long,
    val startTime: Long,
    val frames: Map<Int, Any?>,
    val counts: Map<Int, Int>,
)
