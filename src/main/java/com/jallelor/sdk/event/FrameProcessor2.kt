package com.jallelor.sdk.event

import com.jallelor.sdk.cameray.CameraFrame2

/** Takes the camera's frames (sensor.FrameSink hands them on) while the camera is ready. */
internal interface FrameProcessor2 {
    suspend fun process(frame: CameraFrame2)

    fun startProcessing()

    fun stopProcessing()
}
