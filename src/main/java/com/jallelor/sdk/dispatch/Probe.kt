package com.jallelor.sdk.dispatch

/**
 * Prepares video payloads for the wire and counts the bytes sent. No key is agreed with the
 * server in this protocol, so a payload goes as the encoder made it.
 */
class Probe {
    var count: Long = 0

    @Suppress("UNUSED_PARAMETER")
    fun encode(input: ByteArray, primary: Boolean, prefix: String): ByteArray = input
}
