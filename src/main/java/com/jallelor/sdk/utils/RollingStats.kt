package com.jallelor.sdk.utils

import java.util.ArrayDeque

/** Mean, minimum and maximum of the last [capacity] samples. */
class RollingStats(private val capacity: Int) {
    private val samples = ArrayDeque<Double>()

    @Synchronized
    fun addSample(value: Double) {
        if (samples.size == capacity) samples.removeFirst()
        samples.addLast(value)
    }

    @Synchronized
    fun getMean(): Float = if (samples.isEmpty()) 0f else samples.average().toFloat()

    @Synchronized
    fun getMin(): Double = samples.minOrNull() ?: 0.0

    @Synchronized
    fun getMax(): Double = samples.maxOrNull() ?: 0.0

    @Synchronized
    fun getSampleCount(): Int = samples.size
}
