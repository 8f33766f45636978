package com.jallelor.sdk.capture

/**
 * Tracks the samples of one capture run: how many it takes ([sampleCount]), how many of them count
 * as the minimum ([targetSamples]), and tells its [Listener] of each sample and of the end.
 */
internal interface MetricsTracker {

    interface Listener {
        fun onSample(finalCount: Int, session: CaptureSession?, sd: Int)
        fun onFinish()
    }

    fun sampleCount(): Int

    fun targetSamples(): Int

    fun value(): Int

    fun update(first: Int, second: Int)
}
