/*
 * Holds one MutableStateFlow of Duration, seeded with Duration.initial(), for ErrorSource callers.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.provider.ErrorSource
import com.jallelor.sdk.utils.Duration
import kotlinx.coroutines.flow.MutableStateFlow

internal class ErrorStateFlow: ErrorSource {
    private val stateFlow = MutableStateFlow(Duration.initial())

    private fun getStateValue() = stateFlow

    /**
     * Hands out the mutable flow itself, so every caller reads and writes the same value.
     */
    override fun getStateFlow(): MutableStateFlow<Duration> = getStateValue()
}
