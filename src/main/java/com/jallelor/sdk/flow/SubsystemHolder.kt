/*
 * Implements Probe with two ElapsedTimer instances and one LongSource.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.abstract_.ElapsedTimer
import com.jallelor.sdk.abstract_.LongSource
import com.jallelor.sdk.providers.Probe

/**
 * Each instance creates its own timers and source.
 */
class SubsystemHolder internal constructor(): Probe {
    override val first = ElapsedTimer()
    override val second = ElapsedTimer()
    override val third: LongSource = LongSource()
}
