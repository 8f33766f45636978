/*
 * add keeps a sliding window by dropping the oldest sample once capacity is reached; each reader
 * returns 0 on an empty window, and all methods lock the same instance.
 */
package com.jallelor.sdk.utils

import java.util.ArrayDeque
import kotlin.math.sqrt

/** The last [capacity] durations, with their average, extremes, count and standard deviation. */
class Stopwatch(private val capacity: Int) {
    private val samples = ArrayDeque<Double>()

    @Synchronized
    fun add(value: Double) {
        // Capacity 3 holding 1, 2, 3: adding 4 leaves 2, 3, 4.
        if (samples.size == capacity) samples.removeFirst()
        samples.addLast(value)
    }

    @Synchronized
    fun average(): Double = if (samples.isEmpty()) 0.0 else samples.average()

    @Synchronized
    fun minimum(): Double = samples.minOrNull() ?: 0.0

    @Synchronized
    fun maximum(): Double = samples.maxOrNull() ?: 0.0

    @Synchronized
    fun count(): Int = samples.size

    @Synchronized
    fun deviation(): Double {
        if (samples.isEmpty()) return 0.0
        val mean = samples.average()
        // Divides by the sample count, not count minus one.
        return sqrt(samples.sumOf { (it - mean) * (it - mean) } / samples.size)
    }
}

data class TimingStats(val average: Double, val minimum: Double, val maximum: Double, val deviation: Double)
