package com.jallelor.sdk.doubles

/**
 * The rule texts the face analysis evaluates, as the session's configuration gives them: tc too
 * close, tf too far, tb too bright, sd the scale, ev the velocity, su sampled, sl sample locked
 * and cl the low filter input.
 */
data class BufferSource(
    val tc: String,
    val tf: String,
    val tb: String,
    val sd: String,
    val ev: String,
    val su: String,
    val sl: String,
    val cl: String,
) {
    companion object {
        /** The sum of the first two keys picks the rule, under its getter's and its component's key. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any {
            val source = args[0] as BufferSource
            return when (key + check) {
                3, 16 -> source.tc
                9, 2 -> source.tf
                10, 19 -> source.tb
                1, 14 -> source.sd
                0, 11 -> source.ev
                12, 6 -> source.su
                8, 5 -> source.sl
                15, 7 -> source.cl
                else -> throw IllegalArgumentException("no rule for ${key + check}")
            }
        }
    }
}
