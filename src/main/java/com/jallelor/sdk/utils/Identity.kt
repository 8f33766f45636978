package com.jallelor.sdk.utils

/** The wall clock the engine stamps its samples with. */
object Identity {
    @JvmStatic
    fun nowMillis(): Long = System.currentTimeMillis()

    /** The current time in milliseconds; the keys pick nothing else. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any = nowMillis()
}
