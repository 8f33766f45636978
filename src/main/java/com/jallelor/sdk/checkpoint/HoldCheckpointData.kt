package com.jallelor.sdk.checkpoint

/**
 * What one hold of the face gave: the frames captured, the best frame, the frame queue's largest
 * and final sizes, and the blur scores of the first and of the best frame.
 */
data class HoldCheckpointData(
    val framesCaptured: Int,
    val bestFrame: Int,
    val maxQueueSize: Int,
    val finalQueueSize: Int,
    val blurScoreFirstFrame: Double,
    val blurScoreBestFrame: Double,
)
