/*
 * Handles a NestedHolder through one shared callback object, INSTANCE, with map and invoke routed
 * by key through the companion dispatch. The invoke route sits inside dispatch itself: it casts
 * the argument to NestedHolder, calls dispatch again with map's keys and returns Unit. map's keys
 * reach applyHolder, which looks up a String through VideoSession.dispatch with no arguments and
 * returns null.
 */
package com.jallelor.sdk.session2

import com.jallelor.sdk.returns.NestedHolder
import kotlin.jvm.internal.Lambda

internal class ResponseMapper : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return dispatch(arrayOf<Any?>(this, p1), -325902065, 325902065, System.identityHashCode(this))
    }

    fun map(holder: NestedHolder) {
        dispatch(arrayOf<Any?>(this, holder), 1027243973, -1027243972, System.identityHashCode(this))
    }

    companion object {
        // Control-flow counters; the arithmetic on them only decides which branches run.
        private var flowKey = 1

        @JvmField
        val INSTANCE = ResponseMapper()

        private var flowState = 0

        /**
         * The bit steps amount to flowKey + 0x53. With flowKey at 1, flowState starts at 84, which
         * is even, so 43 is chosen and this block does not throw.
         */
        init {
            val i = flowKey
            val i1 = i and 0x53
            val i2 = (i or 0x53) and i1.inv()
            val i3 = -(-(i1 shl 1))
            val i4 = ((i2 or i3) shl 1) - (i2 xor i3)
            flowState = i4 % 128
            if ((if (i4 % 2 != 0) 77 else 43) == 77) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        private fun applyHolder(os: Array<Any?>): Any? {
            val mapper = os[0] as ResponseMapper
            val holder = os[1] as NestedHolder
            val i = flowState
            // (i xor 0x45) plus twice (i and 0x45) equals i + 0x45, stored modulo 128 as flowKey.
            val i1 = (i xor 0x45) + ((i and 0x45) shl 1)
            flowKey = i1 % 128
            val i2 = i1 % 2
            val s = VideoSession.dispatch(arrayOfNulls<Any>(0), 1816408433, -1816408404, System.currentTimeMillis().toInt()) as String?
            val i3 = flowKey + 39
            flowState = i3 % 128
            if ((if (i3 % 2 != 0) 74 else 14) != 74) {
                return null
            }
            val i4 = 32 / 0
            return null
        }

        // Picks the body to run from the key arguments.
        @JvmStatic
        fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            val i3 = i.inv()
            val i4 = i3 or i1
            val i5 = i2.inv()
            // Checked bit by bit, the weighted sum reduces to i + i1 with wraparound, so i2 plays
            // no part: invoke's keys sum to 0 and take the inline branch, while map's sum to 1 and
            // take applyHolder.
            val o: Any?
            if (i * 755 + i1 * -753 + (i4.inv() or (i3 or i2).inv() or (i1 or i2).inv()) * -754 + ((i or i5 or i1).inv() or (i4 or i2).inv()) * -754
                    + (i3 or i5) * 754 != 1) {
                val o1 = os[0] as ResponseMapper
                val o2 = os[1]
                val i6 = flowKey
                val i7 = ((i6 xor 0x7b) or (i6 and 0x7b)) shl 1
                val i8 = -((i6.inv() and 0x7b) or (i6 and 0x7b.inv()))
                val i9 = (i7 xor i8) + ((i8 and i7) shl 1)
                flowState = i9 % 128
                val i10 = i9 % 2
                // map's keys sum to 1, so this re-entry runs applyHolder with the same holder.
                dispatch(arrayOf<Any?>(o1, o2 as NestedHolder?), 1027243973, -1027243972,
                        System.identityHashCode(o1))
                o = Unit
                val i11 = flowState
                val i12 = (i11 and 0x6d.inv()) or (i11.inv() and 0x6d)
                val i13 = -(-((i11 and 0x6d) shl 1))
                // The XOR part plus the shifted AND part add back to flowState + 0x6d, which
                // becomes flowKey modulo 128.
                val i14 = (i12 and i13) + (i13 or i12)
                flowKey = i14 % 128
                val i15 = i14 % 2
            } else {
                o = applyHolder(os)
            }
            return o
        }
    }
}
