package com.jallelor.sdk.providers

import com.jallelor.sdk.abstract_.ElapsedTimer
import com.jallelor.sdk.abstract_.LongSource

/** Two timers and a sink's close time. */
interface Probe {
    val first: ElapsedTimer
    val second: ElapsedTimer
    val third: LongSource
}
