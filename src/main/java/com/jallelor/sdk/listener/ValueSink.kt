package com.jallelor.sdk.listener

import com.jallelor.sdk.utils.Duration

/** Where a timing goes and is read back as a level. */
interface ValueSink {
    fun getLevel(): Float

    suspend fun emitLevel(value: Duration)
}
