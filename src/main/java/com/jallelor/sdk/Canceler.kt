package com.jallelor.sdk

/**
 * Who ended a capture session before its result: the user (a back press on the capture screen),
 * or the host app.
 */
enum class Canceler {
    USER,
    HOST,
}
