package com.jallelor.sdk.utils

/**
 * Exponential smoothing: each new value moves the output by alpha of the way. The sum of the
 * first two keys picks the call: 3 feeds a value and returns the new output, 2 resets, anything
 * else reads the output (null before the first value).
 */
class ExponentialFilter(private val alpha: Double) {
    private var value: Double? = null

    fun update(input: Double): Double {
        val next = value?.let { it + alpha * (input - it) } ?: input
        value = next
        return next
    }

    fun reset() {
        value = null
    }

    fun get(): Double? = value

    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any? {
            val filter = args[0] as ExponentialFilter
            return when (key + check) {
                3 -> filter.update(args[1] as Double)
                2 -> filter.reset()
                else -> filter.get()
            }
        }
    }
}
