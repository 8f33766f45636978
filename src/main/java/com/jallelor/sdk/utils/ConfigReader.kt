package com.jallelor.sdk.utils

import org.json.JSONObject

/**
 * Reads args[1] from the JSON object args[0], keeping args[2] when the key is absent or null: the
 * sum of the first two keys picks an Int (16) or a Double (30).
 */
object ConfigReader {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any? {
        val json = args[0] as JSONObject
        val name = args[1] as String
        if (!json.has(name) || json.isNull(name)) return args[2]
        return if (key + check == 30) json.getDouble(name) else json.getInt(name)
    }
}
