package com.jallelor.sdk.utils

import android.util.Base64

/**
 * Small value helpers, picked by the sum of the first two keys: 0 the first value or else the
 * fallback, 1 a value clamped into a range, 2 DER bytes as Base64 text, 6 a colour channel held
 * in 0..255.
 */
object Dispatcher {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any? = when (key + check) {
        0 -> (args[0] as Double?) ?: (args[1] as Double?)
        1 -> (args[0] as Double).coerceIn(args[1] as Double, args[2] as Double)
        2 -> Base64.encodeToString(args[0] as ByteArray, Base64.DEFAULT).trim()
        6 -> (args[0] as Int).coerceIn(0, 255)
        else -> throw IllegalArgumentException("no helper for ${key + check}")
    }
}
