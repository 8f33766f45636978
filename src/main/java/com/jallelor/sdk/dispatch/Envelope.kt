/*
 * Holds a text and a connection-options kind, and returns the text through a static dispatch that
 * ignores its key, check and hash and always calls readText.
 */
package com.jallelor.sdk.dispatch

import com.jallelor.sdk.sensor.AssuranceOptions

class Envelope(private val text: String, private val kind: AssuranceOptions.ConnectionOptions) {

    fun text(): String =
        dispatch(arrayOf<Any?>(this), 273804174, -273804174, System.identityHashCode(this)) as String

    companion object {

        private var stateIndex = 0
        private var stateFlag = 1

        private fun readText(args: Array<Any?>): Any {
            val envelope = args[0] as Envelope
            val current = stateIndex
            // stateIndex is never written here, so next is 0 + 103 = 103, stateFlag becomes 103
            // and the odd test lets the text through.
            val next = ((current or 0x67) shl 1) - (current xor 0x67)
            stateFlag = next % 128
            val odd = next % 2 != 0
            val text = envelope.text
            if (!odd) {
                throw NullPointerException()
            }
            return text
        }

        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any = readText(args)
    }
}
