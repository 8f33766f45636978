package com.jallelor.sdk.core

/** Whether frames are handed on, and how many have been. */
class ListenerHolder(@Volatile var isEnabled: Boolean = true) {
    @Volatile
    var frameCount: Int = 0
}
