package com.jallelor.sdk.provider

import com.jallelor.sdk.utils.Duration
import kotlinx.coroutines.flow.MutableStateFlow

/** The timing of the frames that failed. */
interface ErrorSource {
    fun getStateFlow(): MutableStateFlow<Duration>
}
