package com.jallelor.sdk.listener

/** Told when its sink closes. */
interface CloseListener {
    fun close()
}
