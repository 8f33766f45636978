/*
 * Turns a client motion message into two log entries, the full motion data and a summary of
 * counts; every other message gives an empty list.
 */
package com.jallelor.sdk.nativemotion

import com.jallelor.sdk.event.Message
import com.jallelor.sdk.logging.LogEntry
import com.jallelor.sdk.logging.LogLevel

internal object PropertyAccessLogger : MotionLogSource {

    override fun isEnabled(): Boolean {
        return true
    }

    override fun toLogEntries(message: Message): List<LogEntry> {
        return message.buildLogEntries()
    }

    private fun Message.buildLogEntries(): List<LogEntry> {
        if (this is Message.ClientMotion) {
            val motionData = this.motionData
            val logListA = "DeviceMotion GPA $motionData"
            // Each sensor list is optional, so a missing one prints null in its slot, while
            // errorEvents is read without a safe call.
            val logListB = "DeviceMotion GPA [${motionData.accelerometer?.size}, ${motionData.gyroscope?.size}, ${motionData.linearAcceleration?.size}, ${motionData.rotationVector?.size}], states: ${motionData.errorEvents.size}"
            return listOf(
                LogEntry(logListA, LogLevel.LOG),
                LogEntry(logListB, LogLevel.LOG)
            )
        }

        return listOf()
    }

}
