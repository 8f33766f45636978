/*
 * Holds one indexed, labelled batch of float samples plus a Long timestamp fixed at construction.
 * Each public getter, hashCode and equals packs the instance (and, for equals, the other object)
 * into an array and calls the companion dispatch with two key numbers and the identity hash.
 * Dispatch turns these into a selector and runs the matching private reader. Only toString reads
 * the fields directly.
 */
package com.jallelor.sdk.sensor

import com.jallelor.sdk.utils.Identity
import java.util.Arrays

class FloatSnapshot(index: Int, label: String, samples: FloatArray) {
    private val indexValue: Int = index
    private val labelValue: String = label
    /**
     * The caller's array is stored without copying, and the fallback branch of dispatch returns
     * this same reference, so later writes to it change the equals and hashCode results.
     */
    private val samplesValue: FloatArray = samples
    /**
     * Set once from Identity.dispatch at construction and never changed; it takes part in
     * equality, so two snapshots with the same index, label and samples but different timestamps
     * are unequal.
     */
    private val timestampValue: Long =
        Identity.dispatch(arrayOf<Any?>(Identity), -1306211159, 1306211161, System.identityHashCode(Identity)) as Long

    val label: String
        get() = dispatch(arrayOf<Any?>(this), 86733335, -86733332, System.identityHashCode(this)) as String

    val timestamp: Long
        get() = dispatch(arrayOf<Any?>(this), -800329066, 800329071, System.identityHashCode(this)) as Long

    val samples: FloatArray
        get() = dispatch(arrayOf<Any?>(this), 748238083, -748238083, System.identityHashCode(this)) as FloatArray

    val index: Int
        get() = dispatch(arrayOf<Any?>(this), -764137505, 764137507, System.identityHashCode(this)) as Int

    override fun hashCode(): Int {
        return dispatch(arrayOf<Any?>(this), 209688507, -209688506, System.identityHashCode(this)) as Int
    }

    override fun equals(other: Any?): Boolean {
        return dispatch(arrayOf<Any?>(this, other), -195880180, 195880184, System.identityHashCode(this)) as Boolean
    }

    override fun toString(): String {
        // Built from the backing fields without going through dispatch; Arrays.toString renders
        // the samples as a bracketed, comma-separated list.
        return StringBuilder("super(new=").append(indexValue).append(", int=").append(labelValue).append(", for=")
            .append(Arrays.toString(samplesValue)).append(')').toString()
    }

    companion object {
        private fun computeHash(os: Array<Any?>): Any? {
            val snapshot = os[0] as FloatSnapshot
            // A 31-multiplier fold: for index 2 and label "a" (hash 97), the first step gives
            // 2*31+97 = 159, and the samples and timestamp hashes are then folded in the same way.
            var result = snapshot.indexValue * 31 + snapshot.labelValue.hashCode()
            result = result * 31 + snapshot.samplesValue.contentHashCode()
            result = result * 31 + snapshot.timestampValue.hashCode()
            return result
        }

        private fun readLabel(os: Array<Any?>): Any? {
            val snapshot = os[0] as FloatSnapshot
            return snapshot.labelValue
        }

        private fun readIndex(os: Array<Any?>): Any? {
            val snapshot = os[0] as FloatSnapshot
            return snapshot.indexValue
        }

        private fun compareFields(os: Array<Any?>): Any? {
            val snapshot = os[0] as FloatSnapshot
            val other = os[1]
            if (snapshot === other) return true
            val cls = snapshot.javaClass
            val otherCls = if (other != null) other.javaClass else null
            // Requires the exact same runtime class; a null other gives a null class here, so the
            // result is false.
            if (cls != otherCls) return false
            other as FloatSnapshot
            if (snapshot.indexValue != other.indexValue) return false
            if (snapshot.labelValue != other.labelValue) return false
            if (!snapshot.samplesValue.contentEquals(other.samplesValue)) return false
            if (snapshot.timestampValue != other.timestampValue) return false
            return true
        }

        /** Routes a call to the accessor chosen by the key arguments. */
        @JvmStatic
        fun dispatch(os: Array<Any?>, sig: Int, idx: Int, id: Int): Any? {
            val notSig = sig.inv()
            val notIdx = idx.inv()
            // The selector depends only on sig, idx and id; values 1 to 5 pick the branches below.
            val selector = sig * 70 + idx * -68 +
                ((notSig or notIdx or id).inv() or (sig or idx or id).inv()) * 69 +
                ((idx or id).inv() or ((notSig or id).inv() or (notSig or idx).inv())) * -69 +
                (sig or notIdx).inv() * 69
            val result: Any?
            when (selector) {
                1 -> {
                    result = computeHash(os)
                }
                2 -> {
                    result = readIndex(os)
                }
                3 -> {
                    result = readLabel(os)
                }
                4 -> {
                    result = compareFields(os)
                }
                5 -> {
                    val snapshot = os[0] as FloatSnapshot
                    result = snapshot.timestampValue
                }
                else -> {
                    val snapshot = os[0] as FloatSnapshot
                    result = snapshot.samplesValue
                }
            }
            return result
        }
    }
}
