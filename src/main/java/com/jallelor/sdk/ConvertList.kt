package com.jallelor.sdk

/** A copy of the list, so a snapshot keeps its samples after the buffers are cleared. */
internal fun <T> List<T>.convertList(): List<T> = toList()
