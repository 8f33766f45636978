package com.jallelor.sdk.sensor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Notifies the owner each time the upstream flow emits.
 */
class EndCollector(private val owner: FlowHolder) : FlowCollector<kotlin.Unit> {
    /**
     * Fires on every upstream emission, so onComplete may run more than once.
     */
    override suspend fun emit(value: kotlin.Unit) {
        owner.onComplete()
    }
}
