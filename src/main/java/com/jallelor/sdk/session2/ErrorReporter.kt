/*
 * Turns a caught exception into an error callback on a VideoSession. report and invoke each pack
 * the receiver, the argument and a key pair into an array for the companion dispatch, which picks
 * a body from the keys. invoke reaches invokeBridge, which casts its argument to Exception and
 * calls dispatch again with report's keys, so both routes end in reportError. flowKey and
 * flowState live in the companion and are shared by every instance.
 */
package com.jallelor.sdk.session2

import com.jallelor.sdk.core.exception.UnexpectedErrorException
import kotlin.jvm.internal.Lambda

internal class ErrorReporter(private var session: VideoSession) : Lambda<Any?>(1), Function1<Any?, Any?> {

    fun report(e: Exception) {
        dispatch(arrayOf<Any?>(this, e), -340576511, 340576511, System.identityHashCode(this))
    }

    override fun invoke(p1: Any?): Any? {
        return dispatch(arrayOf<Any?>(this, p1), 958222465, -958222464, System.identityHashCode(this))
    }

    companion object {
        // Control-flow counters; the arithmetic on them only decides which branches run.
        private var flowKey = 1
        private var flowState = 0

        /**
         * Gets a ResultCallback by passing only the session to VideoSession.dispatch, then calls
         * its onError with an UnexpectedErrorException built from the session's context and the
         * exception.
         */
        @JvmStatic
        private fun reportError(os: Array<Any?>): Any? {
            val reporter = os[0] as ErrorReporter
            val e = os[1] as Exception
            (VideoSession.dispatch(arrayOf<Any?>(reporter.session), 1362832168, -1362832141, System.currentTimeMillis().toInt()) as VideoSession.ResultCallback)
                    .onError(UnexpectedErrorException(VideoSession.getContext(reporter.session), e))
            val i = flowKey
            val i1 = i and 1
            val i2 = i1 + ((i xor 1) or i1)
            flowState = i2 % 128
            if ((if (i2 % 2 == 0) 1 else 0) != 1) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        private fun invokeBridge(os: Array<Any?>): Any? {
            val reporter = os[0] as ErrorReporter
            val o1 = os[1]
            val i = flowState
            // (i and 0x7e) + (i or 0x7e) equals i + 0x7e, so flowKey becomes flowState + 125,
            // modulo 128.
            val i1 = (i and 0x7e) + (i or 0x7e) - 1
            flowKey = i1 % 128
            val i2 = if (i1 % 2 == 0) 74 else 79
            val e = o1 as Exception?
            if (i2 == 74) {
                dispatch(arrayOf<Any?>(reporter, e), -340576511, 340576511, System.identityHashCode(reporter))
                val unit = Unit
                throw NullPointerException()
            }
            dispatch(arrayOf<Any?>(reporter, e), -340576511, 340576511, System.identityHashCode(reporter))
            val unit = Unit
            val i3 = flowState
            val i4 = i3 and 0x55
            val i5 = -(-((i3 xor 0x55) or i4))
            val i6 = (i4 and i5) + (i5 or i4)
            flowKey = i6 % 128
            val i7 = i6 % 2
            return unit
        }

        // Picks the body to run from the key arguments.
        @JvmStatic
        fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            // Checked bit by bit, the weighted sum reduces to i + i1 with wraparound, so i2 has no
            // effect: report's keys sum to 0 and run reportError, while invoke's sum to 1 and run
            // invokeBridge.
            val i3 = i1.inv()
            val i4 = (i or i2).inv()
            val i5 = i.inv()
            val i6 = (i5 or i1).inv()
            return if (i * -813 + i1 * 408 + ((i3 or i).inv() or i4) * -814 + ((i3 or i2.inv()).inv() or i6 or i4) * 407
                    + ((i5 or i2).inv() or i6 or (i1 or i2).inv()) * 407 != 1) reportError(os) else invokeBridge(os)
        }
    }
}
