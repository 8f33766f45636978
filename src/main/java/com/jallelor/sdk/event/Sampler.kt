package com.jallelor.sdk.event

import com.jallelor.sdk.sensor.SensorSample

/** Groups sensor readings into windows and hands them out in batches beside the video. */
interface Sampler {
    fun startSampling(sampleRateMillis: Long, batchSize: Int)

    /** The batches of windows that ended before [since], oldest first. */
    suspend fun collectBatches(since: Long): List<SensorSample>

    fun doStop()
}
