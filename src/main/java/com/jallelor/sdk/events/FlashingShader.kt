/*
 * Builds a render operation from the default vertex and flashing-lite fragment raw resources, and
 * stores the Int that GLUtils.dispatch returns in tag. process() hands the instance to the
 * companion dispatch, which passes it to loadShader. loadShader reads and writes counters in the
 * companion object, which all FlashingShader instances share. On an instance's first call it runs
 * release() and sets loaded. On every call it then runs commit() and resume() and returns null.
 */
package com.jallelor.sdk.events

import android.content.Context
import com.jallelor.sdk.R
import com.jallelor.sdk.blur.RenderCallbacks
import com.jallelor.sdk.gl.GLUtils

class FlashingShader(context: Context, callbacks: RenderCallbacks) : OperationRunner(callbacks) {
    /**
     * Per-instance flag that starts false. The first loadShader call for this instance runs
     * release() and sets it true, so later calls skip that block.
     */
    private var loaded = false

    init {
        val vertexDefault = R.raw.vertex_default
        val fragmentFlashingLite = R.raw.fragment_flashing_lite
        // The array carries the context and the vertex and fragment resource ids. The result is
        // cast to Int, so a null or non-Int return throws here, during construction.
        tag = GLUtils.dispatch(arrayOf<Any?>(context, vertexDefault, fragmentFlashingLite), -1511034375, 1511034377, vertexDefault) as Int
    }

    override fun process() {
        // Wraps this instance as the first array element, which loadShader casts back to
        // FlashingShader.
        dispatch(arrayOf<Any?>(this), -158980258, 158980258, System.identityHashCode(this))
    }

    companion object {
        // Counters advanced on every dispatch.
        private var stepIndex = 1

        /**
         * Overwritten twice per loadShader call: first with step % 128, then with tail % 128. With
         * stepIndex at 1, it ends each call at 116.
         */
        private var guardCounter = 0

        /**
         * Only seed reaches loadShader. The result is whatever loadShader returns, which is null
         * on the normal path.
         */
        fun dispatch(seed: Array<Any?>, token: Int, counterpart: Int, scrambler: Int): Any? {
            return loadShader(seed)
        }

        private fun loadShader(seed: Array<Any?>): Any? {
            val oddMarker = 0
            // Throws ClassCastException unless seed[0] is a FlashingShader. process() supplies its
            // own instance here.
            val shader = seed[0] as FlashingShader
            val counter = stepIndex
            // The expression equals counter + 11, because twice (counter or 11) minus (counter xor
            // 11) is their sum. stepIndex is only read in this class, so from its start value 1,
            // step is 12. guardCounter then becomes 12, and the odd-step branch below is skipped.
            val step = (((counter xor 0xb) or (counter and 0xb)) shl 1) - ((counter.inv() and 0xb) or (counter and 0xb.inv()))
            guardCounter = step % 128
            if (step % 2 != 0) {
                val loadedFlag = shader.loaded
                throw NullPointerException()
            }
            // release() runs before loaded is set. If release() throws, loaded stays false and the
            // next call runs this block again.
            if (!shader.loaded) {
                shader.release()
                shader.loaded = true
                // The values below are computed but not used.
                val hash = System.identityHashCode(shader)
                val invertedHash = (hash and 0.inv()).inv() and (hash or -1)
                val hashMix = (0xf9220c98.toInt() and invertedHash) or (invertedHash xor 0xf9220c98.toInt())
                val zeroPart = hashMix and 0
                val invertedMix = hashMix.inv() and 0.inv()
                val combined = (invertedMix and zeroPart) or (zeroPart xor invertedMix)
                val lowBits = 0x4d02127 and combined
                val scaled = -(-((((combined or 0x4d02127) and lowBits.inv()) or lowBits) * -1188))
                val offset = (0xb39ec4a5.toInt() and scaled) + (scaled or 0xb39ec4a5.toInt())
                val hashXor = 0x6ddf367 xor hash
                val hashAnd = 0x6ddf367 and hash
                val hashOr = (hashXor and hashAnd) or (hashXor xor hashAnd)
                val hashOrZero = hashOr and 0
                val hashOrInverted = (hashOr or -1) and (hashOr and 0.inv()).inv() and 0.inv()
                val invertedHashOr = (hashOrInverted and hashOrZero) or (hashOrZero xor hashOrInverted)
                val selectA = (invertedHashOr.inv() and 0x4d02127) or (0xfb2fded8.toInt() and invertedHashOr)
                val selectB = 0x4d02127 and invertedHashOr
                val selected = (selectB and selectA) or (selectA xor selectB)
                val notHash = hash.inv() and 0.inv()
                val notHashCopy = (hash and 0) or notHash
                val maskedNot = notHashCopy and 0xbcd22d3f.toInt()
                val maskedXor = (notHashCopy or 0xbcd22d3f.toInt()) and maskedNot.inv()
                val maskedOr = (maskedXor and maskedNot) or (maskedXor xor maskedNot)
                val maskedOrInverted = (maskedOr or -1) and (maskedOr and 0.inv()).inv()
                val overlap = selected and maskedOrInverted
                val difference = (selected or maskedOrInverted) and overlap.inv()
                val weighted = -(-(((difference and overlap) or (difference xor overlap)) * 594))
                val sumAnd = offset and weighted
                val sumOr = (weighted xor offset) or sumAnd
                val partialSum = (sumAnd and sumOr) + (sumOr or sumAnd)
                val notHashAgain = (hash and 0) or notHash
                val notHashAnd = 0x6ddf367 and notHashAgain
                val notHashMerged = ((notHashAgain or 0x6ddf367) and notHashAnd.inv()) or notHashAnd
                val mergedCopy = notHashMerged and 0.inv()
                val mergedInverted = (notHashMerged.inv() or mergedCopy) and ((mergedCopy and 0) or (mergedCopy.inv() and 0.inv()))
                val highAnd = mergedInverted and 0x41200080
                val highXor = (mergedInverted or 0x41200080) and highAnd.inv()
                val highOr = (highXor and highAnd) or (highXor xor highAnd)
                val invertedSelect = (0x432dd2c0 and invertedHash) or (invertedHash.inv() and 0xbcd22d3f.toInt())
                val invertedAnd = invertedHash and 0xbcd22d3f.toInt()
                val invertedOr = (invertedAnd and invertedSelect) or (invertedSelect xor invertedAnd)
                val invertedOrCopy = invertedOr and 0.inv()
                val invertedOrNot = (invertedOr.inv() or invertedOrCopy) and ((invertedOrCopy and 0) or (invertedOrCopy.inv() and 0.inv()))
                val firstResult = partialSum - (((highOr and invertedOrNot) or (highOr xor invertedOrNot)) * 594).inv() - 1
                val secondHash = System.identityHashCode(shader)
                val secondScaled = -(-((0xff03d254.toInt() or secondHash) * 140))
                val secondZero = secondHash and 0
                val secondNot = secondHash.inv()
                val secondNotCopy = ((secondHash and 0) or (secondNot and 0.inv())) and 0.inv()
                val secondOr = 0xff03d254.toInt() or ((secondZero and secondNotCopy) or (secondZero xor secondNotCopy))
                val secondOrNot = (secondOr.inv() and 0.inv()) or (secondOr and 0)
                val secondWeighted = ((secondOrNot and 0xa00c02) or (0xa00c02 xor secondOrNot)) * -280
                val secondBase = -865677374 - ((secondScaled.inv() and 0.inv()) or (secondScaled and 0)) - 1 - (-((secondWeighted or -1) and (secondWeighted and 0.inv()).inv())).inv() - 1 - 1
                val secondNotXor = secondNot xor 0xe0a29e06.toInt()
                val secondNotAnd = 0xe0a29e06.toInt() and secondNot
                val secondNotOr = (secondNotAnd and secondNotXor) or (secondNotXor xor secondNotAnd)
                val secondNotOrZero = secondNotOr and 0
                val secondNotOrInverted = secondNotOr.inv() and 0.inv()
                val secondNorm = (secondNotOrInverted and secondNotOrZero) or (secondNotOrZero xor secondNotOrInverted)
                val secondMasked = (secondNorm and 0x1f014050) or (0x1f014050 xor secondNorm)
                val secondLow = 0xa00c02.inv() and secondHash
                val secondHigh = (secondHash or 0xff5ff3fd.toInt()) and secondLow.inv()
                val secondMerged = (secondHigh and secondLow) or (secondHigh xor secondLow)
                val secondMergedNot = (secondMerged or -1) and (secondMerged and 0.inv()).inv()
                val secondOverlap = secondMasked and secondMergedNot
                val secondDifference = (secondMergedNot or secondMasked) and secondOverlap.inv()
                val secondTerm = -(-(((secondDifference and secondOverlap) or (secondDifference xor secondOverlap)) * 140))
                val secondResult = ((secondTerm.inv() and secondBase) or (secondBase.inv() and secondTerm)) - ((secondTerm and secondBase) shl 1).inv() - 1
            }
            // commit() and then resume() run on every call, after the one-time release() on the
            // first call.
            shader.commit()
            shader.resume()
            val tailBase = stepIndex
            // Adding the xor to twice the and gives tailBase + 116, so from stepIndex 1 the sum is
            // 117.
            val sum = (tailBase xor 0x74) + ((tailBase and 0x74) shl 1)
            // (sum or -1) is -1, and shifting it gives -2. Subtracting sum.inv(), which is -sum -
            // 1, leaves sum - 1. Here that is 116, so guardCounter becomes 116.
            val tail = ((sum or -1) shl 1) - sum.inv()
            guardCounter = tail % 128
            // An even tail selects 1 and passes, while an odd tail selects oddMarker, 0, and
            // throws. With tail at 116, the method goes on to return null.
            if ((if (tail % 2 == 0) 1 else oddMarker) == 0) {
                throw NullPointerException()
            }
            return null
        }
    }
}
