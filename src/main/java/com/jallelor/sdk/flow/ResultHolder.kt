/*
 * Implements Ticker by exposing one ValueHolder of HoldCheckpointData as its result.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.checkpoint.HoldCheckpointData
import com.jallelor.sdk.abstract_.ValueHolder
import com.jallelor.sdk.providers.Ticker

class ResultHolder internal constructor(): Ticker {
    override val result = ValueHolder<HoldCheckpointData>()
}
