package com.jallelor.sdk.providers

import com.jallelor.sdk.abstract_.ValueHolder
import com.jallelor.sdk.checkpoint.HoldCheckpointData

/** The hold check's result (the best frame of the hold, flow.HoldState reports it). */
interface Ticker {
    val result: ValueHolder<HoldCheckpointData>
}
