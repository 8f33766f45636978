/*
 * Receives socket callbacks for a VideoSession and forwards each through the companion dispatch,
 * whose branch is the sum of its first two integers. A sum of 1 delivers data, 2 reports a
 * failure, 3 signals connected, 4 handles open, and any other value passes a status on. Branches
 * reach the session only through VideoSession.consume calls, whose results are cast to the
 * expected type, and through the session's ResultCallback. The companion's counter and cursor are
 * shared by all handler instances and rewritten modulo 128. Several branches throw depending on
 * the parity of the new value.
 */
package com.jallelor.sdk.session2

import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.socket.SocketApi
import com.jallelor.sdk.transport.MessageBridge

/**
 * Every branch uses manager for its consume calls and to reach its ResultCallback.
 */
class ConnectionHandler internal constructor(private val manager: VideoSession) : SocketApi.SocketCallback {

    /**
     * A sum of 1 routes to notifyData with the bytes unchanged.
     */
    override fun onText(data: ByteArray) {
        dispatch(arrayOf(this, data), 624399956, -624399955, System.identityHashCode(this))
    }

    /**
     * A sum of 4 runs the inline open branch in dispatch.
     */
    override fun onOpen() {
        dispatch(arrayOf(this), 1445673118, -1445673114, System.identityHashCode(this))
    }

    /**
     * A sum of 3 routes to notifyConnected.
     */
    override fun onConnected() {
        dispatch(arrayOf(this), 968596787, -968596784, System.identityHashCode(this))
    }

    /**
     * A sum of 0 matches no case and falls to notifyStatus.
     */
    override fun onStatus(status: String) {
        dispatch(arrayOf(this, status), -1736148399, 1736148399, System.identityHashCode(this))
    }

    /**
     * A sum of 2 routes to notifyError.
     */
    override fun onFailure(reason: String) {
        dispatch(arrayOf(this, reason), 125450380, -125450378, System.identityHashCode(this))
    }

    companion object {
        private var counter: Int = 1
        private var cursor: Int = 0

        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, seed: Int): Any? {
            // The called target is picked by first + second; seed does not change the choice
            val inverted = first.inv()
            val selector = first * -419 + second * 421 + (second or seed).inv() * 420 + (second or inverted) * -420 +
                    ((inverted or second.inv()).inv() or (second or seed.inv()).inv()) * 420
            return when (selector) {
                1 -> notifyData(args)
                2 -> notifyError(args)
                3 -> notifyConnected(args)
                // Opening fetches the session's MessageBridge, which may be null. It passes that
                // bridge to MessageBridge.consume and then calls onOpened on the result callback.
                // The result of the first consume call, made with an empty array, is discarded.
                4 -> {
                    val handler = args[0] as ConnectionHandler
                    counter = (cursor + 3) % 128
                    VideoSession.consume(arrayOf<Any?>(), 1816408433, -1816408404, System.currentTimeMillis().toInt()) as String?
                    val bridge = VideoSession.consume(arrayOf(handler.manager), 2119046619, -2119046616, System.currentTimeMillis().toInt()) as MessageBridge?
                    MessageBridge.consume(arrayOf(bridge), -468060942, 468060959, System.identityHashCode(bridge))
                    (VideoSession.consume(arrayOf(handler.manager), 1362832168, -1362832141, System.currentTimeMillis().toInt()) as VideoSession.ResultCallback).onOpened()
                    cursor = (counter + 0x41) % 128
                    null
                }
                else -> notifyStatus(args)
            }
        }

        private fun notifyData(args: Array<Any?>): Any? {
            val handler = args[0] as ConnectionHandler
            val data = args[1] as ByteArray
            // On either parity the data reaches the session first; with counter 1, next is 44,
            // which is even, so the method returns null instead of throwing.
            val next = counter + 0x2B
            cursor = next % 128
            if (next % 2 != 0) {
                VideoSession.consume(arrayOf<Any?>(), 1816408433, -1816408404, System.currentTimeMillis().toInt()) as String?
                VideoSession.consume(arrayOf(handler.manager, data), 529516327, -529516321, System.currentTimeMillis().toInt())
                throw NullPointerException()
            }
            VideoSession.consume(arrayOf<Any?>(), 1816408433, -1816408404, System.currentTimeMillis().toInt()) as String?
            VideoSession.consume(arrayOf(handler.manager, data), 529516327, -529516321, System.currentTimeMillis().toInt())
            return null
        }

        private fun notifyError(args: Array<Any?>): Any? {
            val handler = args[0] as ConnectionHandler
            val errorMsg = args[1] as String
            // The exception carries the session's context and the failure text. It is printed and
            // then delivered to onError before the parity check, so the callback runs even when
            // the method throws afterwards.
            val error = NetworkException(VideoSession.contextOf(handler.manager), errorMsg)
            error.printStackTrace()
            VideoSession.consume(arrayOf<Any?>(), 1816408433, -1816408404, System.currentTimeMillis().toInt()) as String?
            "onError: $error"
            (VideoSession.consume(arrayOf(handler.manager), 1362832168, -1362832141, System.currentTimeMillis().toInt()) as VideoSession.ResultCallback).onError(error)
            val next = counter + 0x3F
            cursor = next % 128
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return null
        }

        private fun notifyConnected(args: Array<Any?>): Any? {
            val handler = args[0] as ConnectionHandler
            // onConnected is invoked on both paths; with cursor 0, next is 65, which is odd, so
            // the call returns null, while an even value throws after the callback.
            val next = cursor + 0x41
            counter = next % 128
            if (next % 2 == 0) {
                (VideoSession.consume(arrayOf(handler.manager), 1362832168, -1362832141, System.currentTimeMillis().toInt()) as VideoSession.ResultCallback).onConnected()
                throw NullPointerException()
            }
            (VideoSession.consume(arrayOf(handler.manager), 1362832168, -1362832141, System.currentTimeMillis().toInt()) as VideoSession.ResultCallback).onConnected()
            return null
        }

        private fun notifyStatus(args: Array<Any?>): Any? {
            val handler = args[0] as ConnectionHandler
            val status = args[1] as String
            // With cursor 0, next is 7, which is odd, so the status is forwarded and null
            // returned; an even value forwards it and then throws.
            val next = cursor + 7
            counter = next % 128
            if (next % 2 == 0) {
                VideoSession.consume(arrayOf<Any?>(), 1816408433, -1816408404, System.currentTimeMillis().toInt()) as String?
                VideoSession.consume(arrayOf(handler.manager, status), -336882583, 336882585, System.currentTimeMillis().toInt())
                throw ArithmeticException("/ by zero")
            } else {
                VideoSession.consume(arrayOf<Any?>(), 1816408433, -1816408404, System.currentTimeMillis().toInt()) as String?
                VideoSession.consume(arrayOf(handler.manager, status), -336882583, 336882585, System.currentTimeMillis().toInt())
            }
            return null
        }
    }
}
