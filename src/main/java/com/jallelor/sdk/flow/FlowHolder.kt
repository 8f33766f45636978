/*
 * Bundles the state behind StateProvider: two Duration state flows starting at Duration.initial(),
 * plus a FlagHolder, LongSource and HandleRef, each created once so every getter call returns the
 * same shared object.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.provider.StateProvider
import com.jallelor.sdk.abstract_.FlagHolder
import com.jallelor.sdk.abstract_.HandleRef
import com.jallelor.sdk.abstract_.LongSource
import com.jallelor.sdk.utils.Duration
import kotlinx.coroutines.flow.MutableStateFlow

internal class FlowHolder : StateProvider {
    private val frameFlow: MutableStateFlow<Duration> = MutableStateFlow(Duration.initial())

    /**
     * Kept apart from frameFlow, so a value set on one never reaches collectors of the other.
     */
    private val statusFlow = MutableStateFlow(Duration.initial())
    private val callback = FlagHolder()
    private val sink = LongSource()
    private val buffer = HandleRef()

    override fun getBuffer(): HandleRef = buffer

    override fun getSink(): LongSource = sink

    override fun getFrameFlow(): MutableStateFlow<Duration> = frameFlow

    override fun getCallback(): FlagHolder = callback

    override fun getStatusFlow(): MutableStateFlow<Duration> = statusFlow
}
