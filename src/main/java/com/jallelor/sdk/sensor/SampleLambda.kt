/*
 * Packs a timestamp and enabled flag into a Pair of the shape SampleCollector collects.
 */
package com.jallelor.sdk.sensor

internal class SampleLambda {
    suspend fun sample(timestamp: Long, enabled: Boolean): Pair<Long, Boolean> {
        return Pair(timestamp, enabled)
    }
}
