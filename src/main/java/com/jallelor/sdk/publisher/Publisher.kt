package com.jallelor.sdk.publisher

import com.jallelor.sdk.utils.Duration
import kotlinx.coroutines.flow.MutableStateFlow

/** Publishes a timing of the capture into one of the metrics graph's flows. */
class Publisher(private val flow: MutableStateFlow<Duration>) {
    fun publish(value: Duration) {
        flow.value = value
    }
}
