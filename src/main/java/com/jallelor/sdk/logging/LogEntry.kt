package com.jallelor.sdk.logging

/** One line the engine sends to the server's log. */
data class LogEntry(val message: String, val level: LogLevel)
