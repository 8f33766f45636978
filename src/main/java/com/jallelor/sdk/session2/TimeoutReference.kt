/*
 * Binds VideoSession's onTimeout(String) as a one-argument function reference on a given receiver,
 * so a timeout can be passed around as a plain callback. invoke and forward both go through the
 * companion dispatch. invoke reaches doInvoke, which casts its argument to String and calls
 * dispatch again with forward's keys. Both routes end in forwardTimeout, which sends the bound
 * receiver and the String on to VideoSession.dispatch.
 */
package com.jallelor.sdk.session2

import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The super call records arity 1, the bound target, the owner class VideoSession, the member name
 * onTimeout, its JVM signature (one String in, void out) and flags of 0.
 */
internal class TimeoutReference(target: Any?) :
        FunctionReferenceImpl(1, target, VideoSession::class.java, "onTimeout", "onTimeout(Ljava/lang/String;)V", 0),
        Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return dispatch(arrayOf<Any?>(this, p1), 871361163, -871361163, System.identityHashCode(this))
    }

    fun forward(s: String?) {
        dispatch(arrayOf<Any?>(this, s), 629168855, -629168854, System.identityHashCode(this))
    }

    companion object {
        // Control-flow counters; the arithmetic on them only decides which branches run.
        private var flowKey = 1
        private var flowState = 0

        @JvmStatic
        private fun doInvoke(os: Array<Any?>): Any? {
            val reference = os[0] as TimeoutReference
            val o = os[1]
            val i = flowState
            val i1 = (i xor 0x1e) + ((i and 0x1e) shl 1)
            // i1 is flowState + 0x1e. Since i1 or -1 is always -1, this line is -2 - i1.inv(),
            // which equals i1 - 1, so flowKey becomes flowState + 29, modulo 128.
            val i2 = ((i1 or -1) shl 1) - i1.inv()
            flowKey = i2 % 128
            val i3 = if (i2 % 2 == 0) 35 else 3
            val s = o as String?
            if (i3 != 3) {
                dispatch(arrayOf<Any?>(reference, s), 629168855, -629168854, System.identityHashCode(reference))
                val unit = Unit
                throw NullPointerException()
            }
            dispatch(arrayOf<Any?>(reference, s), 629168855, -629168854, System.identityHashCode(reference))
            val unit = Unit
            val i4 = flowState
            val i5 = (i4 and 0x33.inv()) or (i4.inv() and 0x33)
            val i6 = -(-((i4 and 0x33) shl 1))
            val i7 = ((i5 or i6) shl 1) - (i6 xor i5)
            flowKey = i7 % 128
            val i8 = i7 % 2
            return unit
        }

        // Hands the timeout on to the bound session.
        @JvmStatic
        private fun forwardTimeout(os: Array<Any?>): Any? {
            val reference: CallableReference = os[0] as TimeoutReference
            val s = os[1] as String?
            val i = flowState
            val i1 = i and 0x1b
            val i2 = (i xor 0x1b) or i1
            val i3 = (i1 and i2) + (i2 or i1)
            flowKey = i3 % 128
            val i4 = if (i3 % 2 == 0) 0 else 1
            // boundReceiver is the target given to the constructor, and the nullable cast lets a
            // null target through. Slot 0 of the two-slot array takes the receiver and slot 1
            // takes the String.
            val receiver = reference.boundReceiver as VideoSession?
            val os1 = arrayOfNulls<Any>(2)
            if (i4 != 1) {
                os1[0] = receiver
                os1[1] = s
                VideoSession.dispatch(os1, -850214466, 850214467, System.currentTimeMillis().toInt())
                throw NullPointerException()
            }
            os1[0] = receiver
            os1[1] = s
            VideoSession.dispatch(os1, -850214466, 850214467, System.currentTimeMillis().toInt())
            return null
        }

        // Picks the body to run from the key arguments.
        @JvmStatic
        fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            // Checked bit by bit, the weighted sum reduces to i + i1 with wraparound, so i2 has no
            // effect: invoke's keys sum to 0 and run doInvoke, while forward's sum to 1 and run
            // forwardTimeout.
            val i3 = i1.inv()
            return if (i * -300 + i1 * 302 + (i or i1 or i2).inv() * -301 + ((i3 or i2).inv() or (i2.inv() or i).inv()) * -301 + ((i.inv() or i2).inv() or i3) * 301
                    != 1) doInvoke(os) else forwardTimeout(os)
        }
    }
}
