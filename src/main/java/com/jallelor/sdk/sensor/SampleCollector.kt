/*
 * Flow collector that, for each (Long, Boolean) pair it receives, first calls the owner's
 * emitSamples.
 */
package com.jallelor.sdk.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class SampleCollector(private val owner: SensorSamplingController) : FlowCollector<Pair<Long, Boolean>> {
    override suspend fun emit(value: Pair<Long, Boolean>) {
        handleSample(value)
    }

    private fun handleSample(sample: Pair<Long, Boolean>) {
        owner.emitSamples()
        // Only pairs flagged true pass their Long on to the owner as the new sampling period.
        if (sample.second) {
            this.owner.setSamplingPeriod(sample.first)
        }
    }
}
