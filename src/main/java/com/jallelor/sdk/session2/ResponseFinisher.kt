/*
 * Handles a NestedHolder through one shared callback object, INSTANCE, with finish and invoke
 * routed by key through the companion dispatch. invoke reaches invokeBridge, which casts its
 * argument to NestedHolder and calls dispatch again with finish's keys. Both routes therefore end
 * in finishHolder, which looks up a String through VideoSession.dispatch and returns null.
 */
package com.jallelor.sdk.session2

import com.jallelor.sdk.returns.NestedHolder
import kotlin.jvm.internal.Lambda

internal class ResponseFinisher : Lambda<Any?>(1), Function1<Any?, Any?> {

    fun finish(holder: NestedHolder) {
        dispatch(arrayOf<Any?>(this, holder), 500450973, -500450973, System.identityHashCode(this))
    }

    override fun invoke(p1: Any?): Any? {
        return dispatch(arrayOf<Any?>(this, p1), 853206498, -853206497, System.identityHashCode(this))
    }

    companion object {
        // Control-flow counters; the arithmetic on them only decides which branches run.
        private var flowKey = 1

        @JvmField
        val INSTANCE = ResponseFinisher()

        private var flowState = 0

        /**
         * Property initializers and this block run in textual order, so flowKey is already 1 here.
         * The bit steps add up to flowKey + 0x1d, which leaves flowState at 30.
         */
        init {
            val i = flowKey
            val i1 = (i and 0x1d.inv()) or (i.inv() and 0x1d)
            val i2 = (i and 0x1d) shl 1
            val i3 = (i1 xor i2) + ((i2 and i1) shl 1)
            flowState = i3 % 128
            val i4 = i3 % 2
        }

        @JvmStatic
        private fun finishHolder(os: Array<Any?>): Any? {
            val finisher = os[0] as ResponseFinisher
            val holder = os[1] as NestedHolder
            // Adding 126 and subtracting 0 and 1 gives flowState + 125, stored modulo 128 as
            // flowKey.
            val i = flowState + 126 - 0 - 1
            flowKey = i % 128
            val i1 = if (i % 2 != 0) 0 else 1
            // The lookup gets an empty argument array, and on either branch the String it returns
            // is not handed on.
            val os1 = arrayOfNulls<Any>(0)
            if (i1 != 0) {
                val s = VideoSession.dispatch(os1, 1816408433, -1816408404, System.currentTimeMillis().toInt()) as String?
                throw NullPointerException()
            }
            val s = VideoSession.dispatch(os1, 1816408433, -1816408404, System.currentTimeMillis().toInt()) as String?
            return null
        }

        @JvmStatic
        private fun invokeBridge(os: Array<Any?>): Any? {
            val finisher = os[0] as ResponseFinisher
            val o1 = os[1]
            val i = flowKey
            val i1 = (i and 0x4b) + (i or 0x4b)
            flowState = i1 % 128
            val i2 = i1 % 2
            dispatch(arrayOf<Any?>(finisher, o1 as NestedHolder?), 500450973, -500450973,
                    System.identityHashCode(finisher))
            val unit = Unit
            val i3 = flowState
            val i4 = i3 xor 0x69
            val i5 = ((i3 and 0x69) or i4) shl 1
            val i6 = -i4
            // i5 is twice (i3 or 0x69), and taking away (i3 xor 0x69) leaves i3 + 0x69, so flowKey
            // becomes flowState + 105, modulo 128.
            val i7 = (i5 xor i6) + ((i5 and i6) shl 1)
            flowKey = i7 % 128
            if ((if (i7 % 2 == 0) 65 else 63) != 63) {
                val i8 = 94 / 0
            }
            return unit
        }

        // Picks the body to run from the key arguments.
        @JvmStatic
        fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            // Checked bit by bit, the weighted sum reduces to i + i1 with wraparound, so i2 has no
            // effect: finish's keys sum to 0 and select finishHolder, while invoke's sum to 1 and
            // select invokeBridge.
            val i3 = i1.inv()
            return if (i * -501 + i1 * 503 + ((i1 or i).inv() or (i3 or i2).inv()) * -502 + (i2.inv() or i3 or i).inv() * -502 + ((i.inv() or i2).inv() or i3) * 502
                    != 1) finishHolder(os) else invokeBridge(os)
        }
    }
}
