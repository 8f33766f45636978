package com.jallelor.sdk.event

/** A device watcher that runs for the length of a capture and is stopped with it. */
interface FrameRecorder {
    fun doStop()
}
