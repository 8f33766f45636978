package com.jallelor.sdk.session2

import okhttp3.HttpUrl.Companion.toHttpUrl

/** The host name of a ws(s) or http(s) URL, which the certificate pins are bound to. */
internal object HostResolver {
    @JvmStatic
    fun host(url: String): String {
        val httpUrl = when {
            url.startsWith("ws:", ignoreCase = true) -> "http:" + url.substring(3)
            url.startsWith("wss:", ignoreCase = true) -> "https:" + url.substring(4)
            else -> url
        }
        return httpUrl.toHttpUrl().host
    }

    /** [host] of args[0]; the keys pick nothing else. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any = host(args[0] as String)
}
