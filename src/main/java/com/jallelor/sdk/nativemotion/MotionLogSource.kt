/*
 * Motion log sources report whether they are enabled and turn one message into log entries.
 */
package com.jallelor.sdk.nativemotion

import com.jallelor.sdk.event.Message
import com.jallelor.sdk.logging.LogEntry

internal interface MotionLogSource {

    fun isEnabled(): Boolean

    fun toLogEntries(message: Message): List<LogEntry>

}
