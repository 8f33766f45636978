package com.jallelor.sdk.listener

import com.jallelor.sdk.utils.Duration

/** Started once, then told of each timing. */
interface DurationListener {
    suspend fun send(data: Duration)

    fun start()
}
