package com.jallelor.sdk.capture

import com.jallelor.sdk.checkpoint.HoldCheckpointData

/** Told what the hold of the last stage gave, once the capture has finished. */
internal interface FrameSink {
    fun onCheckpoint(data: HoldCheckpointData)
}
