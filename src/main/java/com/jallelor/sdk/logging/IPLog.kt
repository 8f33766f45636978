package com.jallelor.sdk.logging

import android.util.Log

/** The engine's logger, over android.util.Log. */
object IPLog {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    /** Logs args[1] under the tag args[0] as an error; the keys pick nothing else. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any? {
        Log.e(args[0] as String, args[1].toString())
        return null
    }
}
