package com.jallelor.sdk.abstract_

/** The time (milliseconds since the epoch) its sink was closed; 0 while it is open. */
class LongSource {
    @Volatile
    var closedAt = 0L
        private set

    fun closeSink() {
        closedAt = System.currentTimeMillis()
    }
}
