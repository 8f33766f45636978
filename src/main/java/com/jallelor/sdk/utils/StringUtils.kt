package com.jallelor.sdk.utils

import android.util.Base64
import kotlinx.coroutines.CoroutineScope

/**
 * Log tags and text forms. tagOf is the one tag: the simple name of the object's class. The other
 * names the engine calls it by hand on to it.
 */
object StringUtils {
    @JvmStatic
    fun tagOf(any: Any?): String = if (any == null) "null" else any::class.java.simpleName

    @JvmStatic
    fun getTag(any: Any?): String = tagOf(any)

    @JvmStatic
    fun logTag(any: Any?): String = tagOf(any)

    @JvmStatic
    fun tagFor(any: Any?): String = tagOf(any)

    @JvmStatic
    fun scopeName(any: Any?): String = tagOf(any)

    @JvmStatic
    fun describe(any: Any?): String = tagOf(any)

    /** The tag of args[0]; the keys pick nothing else. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun dispatch(args: Array<out Any?>, key: Int, check: Int, hash: Int): Any = tagOf(args[0])

    /** Base64 without line breaks. */
    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    @JvmStatic
    fun fromBytes(bytes: ByteArray): String = String(bytes, Charsets.UTF_8)
}

/** The same tag as [StringUtils.tagOf], under the names the other callers use. */
object LogTags {
    @JvmStatic
    fun tag(any: Any?): String = StringUtils.tagOf(any)
}

object LogTag {
    @JvmStatic
    fun of(any: Any?): String = StringUtils.tagOf(any)
}

object ObjectTags {
    @JvmStatic
    fun tagOf(any: Any?): String = StringUtils.tagOf(any)
}

object CoroutineUtils {
    @JvmStatic
    fun describe(scope: CoroutineScope): String = StringUtils.tagOf(scope)
}

fun Any.describe(): String = StringUtils.tagOf(this)

fun Any.logWarn(message: () -> String) {
    android.util.Log.w(StringUtils.tagOf(this), message())
}
