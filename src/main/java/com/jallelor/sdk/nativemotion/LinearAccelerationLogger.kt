package com.jallelor.sdk.nativemotion

import com.jallelor.sdk.event.Message
import com.jallelor.sdk.logging.LogEntry
import com.jallelor.sdk.logging.LogLevel

internal object LinearAccelerationLogger : MotionLogSource {

    override fun isEnabled(): Boolean {
        return true
    }

    override fun toLogEntries(message: Message): List<LogEntry> {
        return message.buildLogEntries()
    }

    private fun Message.buildLogEntries(): List<LogEntry> {
        // Only video frames that carry linear acceleration are logged. The null check also lets
        // the code below use regions without a safe call.
        if (this is Message.VideoFrame && this.videoData.regions != null) {
            // Two entries: the raw values, then the element count.
            return listOf(
                LogEntry("DeviceMotion LA ${this.videoData.regions}", LogLevel.LOG),
                LogEntry("DeviceMotion LA [${this.videoData.regions.size}]", LogLevel.LOG)
            )
        }

        return listOf()
    }

}
