/*
 * Reacts to stream events by starting, resetting or reading an ElapsedTimer, and reports the
 * elapsed time under the handler's label to a CheckListener. The public entry points are onEvent
 * and runCheck, and every private helper routes through dispatch, which computes a selector from
 * two keys and a salt and runs the routine for that selector. The companion counters are shared by
 * all instances and are rewritten on almost every path.
 */
package com.jallelor.sdk.checks

import com.jallelor.sdk.CancelReason
import com.jallelor.sdk.abstract_.ElapsedTimer
import lg.CheckListener

/**
 * The flag set is built from name and types; connectedType and streamedType choose which events
 * onEvent acts on.
 */
internal class StreamStateHandler internal constructor(
    name: String,
    private val gateway: ElapsedTimer,
    private val connectedType: CancelReason = CancelReason.Connected,
    private val streamedType: CancelReason = CancelReason.Streamed,
    types: Set<CancelReason> = CancelReason.values().toSet()
) : NamedFlagSet(name, types) {
    private fun stop() {
        dispatch(arrayOf<Any?>(this), -1346578638, 1346578638, System.identityHashCode(this))
    }

    /**
     * Once the gateway reports started, an event has no further effect; otherwise connectedType
     * leads to reset, streamedType leads to stop, and any other event only moves the counters.
     */
    fun onEvent(eventType: CancelReason) {
        // With the initial offset of 1, first is 2 and sequence becomes 2, so the even path
        // continues.
        val first = offset + 1
        sequence = first % 128
        if (first % 2 != 0) {
            gateway.isStarted()
            throw NullPointerException()
        }
        if (gateway.isStarted()) {
            val skipped = sequence + 105
            offset = skipped % 128
            if (skipped % 2 == 0) {
                throw NullPointerException()
            }
            return
        }
        // connectedType is compared before streamedType, so if both are given the same value, that
        // event always takes the reset path.
        if (eventType != connectedType) {
            if (eventType == streamedType) {
                val streamed = offset + 61
                sequence = streamed % 128
                stop()
                if (streamed % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                sequence = (offset + 11) % 128
            }
            sequence = (offset + 111) % 128
            return
        }
        offset = (sequence + 75) % 128
        reset()
        offset = (sequence + 51) % 128
    }

    private fun reset() {
        dispatch(arrayOf<Any?>(this), 1673525024, -1673525023, System.identityHashCode(this))
    }

    private fun handleResult(listener: CheckListener) {
        dispatch(arrayOf<Any?>(this, listener), 1309120751, -1309120748, System.identityHashCode(this))
    }

    /**
     * The message travels as the second argument, and handleEvent casts it to a CheckListener.
     */
    override fun runCheck(message: Any) {
        dispatch(arrayOf<Any?>(this, message), 1852435872, -1852435870, System.identityHashCode(this))
    }

    companion object {
        // Counters mixed into the control flow of every call.
        private var offset = 1
        /**
         * Every update takes a sum modulo 128, so both values stay in 0..127, and the parity of
         * those sums decides the branches.
         */
        private var sequence = 0

        /**
         * Clears the timer of the handler passed as the first argument and returns null.
         */
        private fun releaseGateway(args: Array<Any?>): Any? {
            val handler = args[0] as StreamStateHandler
            val first = sequence + 9
            offset = first % 128
            val gateway = handler.gateway
            gateway.reset()
            val second = offset + 43
            sequence = second % 128
            if (second % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * Starts the timer of the handler passed as the first argument; dispatch runs it for any
         * selector other than 1, 2 or 3.
         */
        private fun checkGateway(args: Array<Any?>): Any? {
            val handler = args[0] as StreamStateHandler
            val first = offset + 51
            sequence = first % 128
            val gateway = handler.gateway
            if (first % 2 != 0) {
                gateway.start()
                throw NullPointerException()
            }
            gateway.start()
            offset = (sequence + 87) % 128
            return null
        }

        private fun handleEvent(args: Array<Any?>): Any? {
            val handler = args[0] as StreamStateHandler
            val message = args[1]
            val first = offset + 7
            sequence = first % 128
            // A non-null message that is not a CheckListener fails here with ClassCastException.
            val listener = message as CheckListener?
            if (first % 2 != 0) {
                dispatch(arrayOf<Any?>(handler, listener), 1309120751, -1309120748, System.identityHashCode(handler))
                throw NullPointerException()
            }
            // Re-dispatches with the same keys that handleResult uses.
            dispatch(arrayOf<Any?>(handler, listener), 1309120751, -1309120748, System.identityHashCode(handler))
            val second = offset + 33
            sequence = second % 128
            if (second % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        // Picks the target routine from the two keys.
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? {
            val notFirst = first.inv()
            val notSecond = second.inv()
            val eitherNot = notFirst or notSecond
            val notSalt = salt.inv()
            val firstOrNotSalt = first or notSalt
            // The selector depends only on first, second and salt; args are only read by the
            // chosen routine.
            val selector = first * 569 + second * 569 +
                (eitherNot.inv() or (notFirst or notSalt).inv() or (notSecond or notSalt).inv()) * -1136 +
                ((notFirst or salt).inv() or (notSecond or salt).inv() or (firstOrNotSalt or second).inv()) * -568 +
                (firstOrNotSalt.inv() or (second or notSalt).inv() or (eitherNot or salt).inv()) * 568
            return when (selector) {
                1 -> releaseGateway(args)
                2 -> handleEvent(args)
                // Reads the listener from the second argument.
                3 -> {
                    val handler = args[0] as StreamStateHandler
                    val listener = args[1] as CheckListener
                    sequence = (offset + 63) % 128
                    val gateway = handler.gateway
                    // The label and elapsed milliseconds are reported only while the timer is
                    // started.
                    if (gateway.isStarted()) {
                        offset = (sequence + 115) % 128
                        val name = handler.getLabel()
                        val timer = handler.gateway
                        listener.putValue(
                            name,
                            timer.elapsedMillis
                        )
                        offset = (sequence + 105) % 128
                    }
                    // This runs on both branches, and the result is null whether or not a value
                    // was reported.
                    offset = (sequence + 85) % 128
                    null
                }
                else -> checkGateway(args)
            }
        }
    }
}
