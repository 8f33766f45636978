package com.jallelor.sdk.upload

import com.jallelor.sdk.utils.TimingStats

/**
 * Takes the encoded capture out of the engine: told when a new encoder starts a stream, and of
 * the time frames spend in the encoder.
 */
interface Uploader {
    fun reset()

    fun reportTiming(stats: TimingStats)
}
