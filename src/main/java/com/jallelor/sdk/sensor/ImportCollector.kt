/*
 * Forwards each ValueBox from a coroutine flow, unchanged, to the owning session's raw event sink.
 * emit hands the collector and the box to dispatch, which ignores its key arguments and calls
 * emitInternal. That method compares two values derived only from the collector's identity hash
 * code and fixed masks, and emits the box on either branch. It then steps the statePackage
 * counter, which all instances share.
 */
package com.jallelor.sdk.sensor

import com.jallelor.sdk.event.ValueBox
import kotlinx.coroutines.flow.FlowCollector

internal class ImportCollector(
  private val owner: StreamerSession,
) : FlowCollector<ValueBox> {
  override suspend fun emit(value: ValueBox) {
    dispatch(arrayOf<Any?>(this, value), -675113129, 675113129, System.identityHashCode(this))
  }

  companion object {
    private var stateFinally: Int = 1
    private var statePackage: Int = 0

    suspend fun dispatch(os: Array<Any?>, key: Int, offset: Int, hash: Int): Any? = emitInternal(os)

    private suspend fun emitInternal(os: Array<Any?>): Any? {
      val collector = os[0] as ImportCollector
      val value = os[1] as ValueBox

      // opaque predicate built from the identity hash code
      val hash = System.identityHashCode(collector)
      val hashMasked = hash and -1
      val allBits = hash or -1
      // Reduces to hash.inv(), since and with -1 leaves a value unchanged and or with -1 gives all
      // ones; hashMasked equals hash.
      val negatedHash = (hashMasked and -1).inv() and (hashMasked or -1) and allBits
      val mergedC = (negatedHash and 0xd94c5479.toInt()) or (0xd94c5479.toInt() xor negatedHash)
      val zeroPart = mergedC and 0
      val complement = (mergedC or -1) and (mergedC and -1).inv() and -1
      // Because zeroPart is always 0, this is complement * 979, where complement is the inverse of
      // negatedHash or the mask.
      val scaled = ((complement and zeroPart) or (zeroPart xor complement)) * 979
      val offsetSum = (0x9757a8a4.toInt() and scaled) + (scaled or 0x9757a8a4.toInt())
      val scaledD = ((0xea6f3694.toInt() xor hash) or (0xea6f3694.toInt() and hash)) * -979
      val common = offsetSum and scaledD
      val differing = (scaledD or offsetSum) and common.inv()
      val carry = -(-(common shl 1))
      // differing is the xor and carry is the doubled and of offsetSum and scaledD, so partial
      // equals their plain sum.
      val partial = ((differing or carry) shl 1) - (differing xor carry)
      val unionC = (0xd94c5479.toInt() and hash) or (0xd94c5479.toInt() xor hash)
      val unionMasked = unionC and -1
      val notUnion = (unionC.inv() or unionMasked) and ((unionMasked and 0) or (unionMasked.inv() and -1))
      val notHash = (hash and 0) or (hashMasked.inv() and allBits and -1)
      val commonD = notHash and 0xea6f3694.toInt()
      val differingD = (notHash or 0xea6f3694.toInt()) and commonD.inv()
      val unionD = (differingD and commonD) or (differingD xor commonD)
      val outsideD = (unionD or -1) and (unionD and -1).inv()
      val xorParts = notUnion xor outsideD
      val andParts = outsideD and notUnion
      val scaledParts = ((andParts and xorParts) or (xorParts xor andParts)) * 979
      val overlap = partial and scaledParts
      // The and of two values plus their or is their sum, so left = partial + scaledParts, a total
      // of three products of 979 with the masked hash terms.
      val left = overlap + ((scaledParts xor partial) or overlap)

      val hashAgain = System.identityHashCode(collector)
      val xorE = (hashAgain.inv() and 0x23de956c) or (0xdc216a93.toInt() and hashAgain)
      val andE = 0x23de956c and hashAgain
      val unionE = (xorE and andE) or (xorE xor andE)
      val unionEMasked = unionE and -1
      val outsideE = (unionE.inv() or unionEMasked) and ((unionEMasked and 0) or (unionEMasked.inv() and -1))
      val xorF = (outsideE.inv() and 0xd6e5eca4.toInt()) or (0x291a135b and outsideE)
      val andF = outsideE and 0xd6e5eca4.toInt()
      val scaledF = ((andF and xorF) or (xorF xor andF)) * 191
      // Equals scaledF + 0x684a7007 by the same xor-plus-carry addition.
      val shiftedF = (0x684a7007 xor scaledF) + ((scaledF and 0x684a7007) shl 1)
      val hashAgainMasked = hashAgain and -1
      val notHashAgain = (hashAgain or -1) and ((hashAgainMasked.inv() and -1) or (hashAgainMasked and 0))
      val unionNotE = (notHashAgain and 0x23de956c) or (notHashAgain xor 0x23de956c)
      val unionNotEMasked = unionNotE and -1
      val insideE = (unionNotE.inv() or unionNotEMasked) and ((unionNotEMasked and -1).inv() and (unionNotEMasked or -1))
      val xorG = 0xd4216880.toInt() xor insideE
      val andG = insideE and 0xd4216880.toInt()
      val scaledG = -(-(((andG and xorG) or (xorG xor andG)) * 191))
      val overlapRight = shiftedF and scaledG
      // right is built like left, but from the re-read hash and with the weight 191 in place of
      // 979.
      val right = overlapRight + ((scaledG xor shiftedF) or overlapRight)

      // In this branch the box is still emitted to the raw events before the NullPointerException
      // is thrown, so the sink receives it on either path.
      if (left <= right) {
        StreamerSession.getRawEvents(collector.owner).emit(value)
        throw NullPointerException()
      }
      StreamerSession.getRawEvents(collector.owner).emit(value)

      val previous = stateFinally
      val doubled = (previous or 0x4d) shl 1
      val negated = -(previous xor 0x4d)
      // Reduces to stateFinally + 77. stateFinally is never written in this class and stays 1, so
      // next is 78 and statePackage becomes 78; the even value skips the division.
      val next = (doubled xor negated) + ((negated and doubled) shl 1)
      statePackage = next % 128
      if (next % 2 != 0) {
        56 / 0
      }
      return Unit
    }
  }
}
