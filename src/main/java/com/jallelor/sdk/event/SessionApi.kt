package com.jallelor.sdk.event

import com.jallelor.sdk.buffers.MotionConfig
import com.jallelor.sdk.buffers.Pipeline

/** Buffers motion for the session and hands each snapshot to the listener. */
internal interface SessionApi {
    fun startWatchdog()
    fun start(startParams: MotionConfig, listener: (Pipeline.SensorListQuery) -> Unit)
    fun onResult(result: Pipeline.SessionRequest)
    fun stop()
}
