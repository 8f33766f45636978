/*
 * Supplies the current time in epoch milliseconds by reading a Calendar set to UTC. The public
 * entry forwards to dispatch, which ignores its key, check and hash.
 */
package com.jallelor.sdk.dispatch

import java.util.Calendar
import java.util.TimeZone

object TimeUtils {

    private var stateIndex = 0
    private var stateFlag = 1

    init {
        val current = stateIndex
        val next = (current and 3) + (current or 3)
        stateFlag = next % 128
    }

    @JvmStatic
    fun currentUtcMillis(): Long =
        dispatch(emptyArray(), -2115539839, 2115539839, System.currentTimeMillis().toInt()) as Long

    private fun computeUtcMillis(args: Array<Any?>): Any {
        val sum = stateFlag + 31 - 1
        val next = sum.inv() + (sum shl 1)
        stateIndex = next % 128
        // Calendar millis count from the epoch whatever the zone, so the zone affects only
        // calendar fields.
        val millis = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
        val current = stateIndex
        val common = current and 0x77
        // total is stateIndex + 119; from the init value stateFlag 3 this gives 32 + 119 = 151,
        // which is odd, so millis is returned.
        val total = common + ((current xor 0x77) or common)
        stateFlag = total % 128
        if (total % 2 == 0) {
            throw NullPointerException()
        }
        return millis
    }

    @JvmStatic
    fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any = computeUtcMillis(args)
}
