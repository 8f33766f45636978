package com.jallelor.sdk.core

import java.lang.reflect.Method

/**
 * Caches the trace hook the engine calls at its stages. loadClass takes the hook's class name in
 * encoded form; nothing here decodes it: it hands back the engine's own [TraceHook].
 */
object ReflectionCache {
    @JvmField
    val methods: MutableMap<Int, Method> = HashMap()

    /** The same map as [methods], under the name the Java callers use. */
    @JvmField
    val cache: MutableMap<Int, Method> = methods

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun loadClass(length: Int, first: Char, offset: Int): Any = TraceHook::class.java
}

/** The hook behind [ReflectionCache.loadClass]: takes the stage and lets every call go on. */
object TraceHook {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun `do`(kind: CodecKind) {
    }
}
