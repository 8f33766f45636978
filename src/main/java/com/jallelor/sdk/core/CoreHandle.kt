package com.jallelor.sdk.core

/** The server's verdict on a session: whether it passed, the reason given and the stream's prefix. */
data class CoreHandle(val passed: Boolean, val reason: String, val prefix: String)
