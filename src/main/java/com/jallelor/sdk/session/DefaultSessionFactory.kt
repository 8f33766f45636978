package com.jallelor.sdk.session

import com.jallelor.sdk.buffers.EventRecorder
import com.jallelor.sdk.buffers.MotionConfig
import com.jallelor.sdk.buffers.Pipeline
import com.jallelor.sdk.buffers.SensorCollector
import com.jallelor.sdk.buffers.SensorRegistry
import com.jallelor.sdk.utils.Identity

/**
 * Starts the capture now; each sensor keeps at most motionPeakPower samples, at most one per
 * 1000 / motionSampleRate milliseconds.
 */
internal class DefaultSessionFactory : SessionFactory {
    override fun createSession(config: MotionConfig): Pipeline =
        SensorCollector(
            Identity.nowMillis(),
            SensorRegistry(config.motionPeakPower, 1000 / config.motionSampleRate.coerceAtLeast(1)),
            EventRecorder()
        )
}
