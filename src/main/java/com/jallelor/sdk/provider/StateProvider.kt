package com.jallelor.sdk.provider

import com.jallelor.sdk.abstract_.FlagHolder
import com.jallelor.sdk.abstract_.HandleRef
import com.jallelor.sdk.abstract_.LongSource
import com.jallelor.sdk.utils.Duration
import kotlinx.coroutines.flow.MutableStateFlow

/** The frame and status timings, a flag, a measured value and a sink's close time. */
interface StateProvider {
    fun getBuffer(): HandleRef
    fun getSink(): LongSource
    fun getFrameFlow(): MutableStateFlow<Duration>
    fun getCallback(): FlagHolder
    fun getStatusFlow(): MutableStateFlow<Duration>
}
