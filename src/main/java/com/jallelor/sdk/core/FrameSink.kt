package com.jallelor.sdk.core

import com.jallelor.sdk.cameray.CameraFrame2

/** Keeps the frames a debug session stores (SessionConfig.shouldStoreFrames). */
internal class FrameSink {
    val frames = mutableListOf<CameraFrame2>()

    @Synchronized
    fun store(frame: CameraFrame2) {
        frames.add(frame)
    }

    /** Drops the frames stored so far. */
    @Synchronized
    fun release() {
        frames.clear()
    }
}
