package com.jallelor.sdk.utils

/** Frame timing over a window: mean, shortest and longest, and how many samples it holds. */
data class Duration(val mean: Float, val min: Double, val max: Double, val count: Int) {
    companion object {
        @JvmStatic
        fun initial(): Duration = Duration(0f, 0.0, 0.0, 0)
    }

    /** The timing's value: its mean. */
    fun getValueAsDouble(): Double = mean.toDouble()
}
