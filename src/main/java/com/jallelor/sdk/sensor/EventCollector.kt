/*
 * Receives nullable Int values from a coroutine flow and passes each non-null one to the owning
 * session's controller as a quality setting. emit packs the collector and the value into an array.
 * dispatch ignores its three key arguments and calls emitInternal. The two counters in the
 * companion object are shared by every instance.
 */
package com.jallelor.sdk.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector(
  private val owner: StreamerSession,
) : FlowCollector<Int?> {
  override suspend fun emit(value: Int?) {
    dispatch(arrayOf<Any?>(this, value), 793173218, -793173218, System.identityHashCode(this))
  }

  companion object {
    private var stateFinally: Int = 1
    private var statePackage: Int = 0

    public suspend fun dispatch(os: Array<Any?>, key: Int, offset: Int, hash: Int): Any? = emitInternal(os)

    private suspend fun emitInternal(os: Array<Any?>): Any? {
      val collector = os[0] as EventCollector
      val value = os[1] as Int?
      val previous = stateFinally
      // Reduces to stateFinally + 31, because the xor term plus twice the masked common bits is
      // ordinary addition. Starting from 1, this gives 32, which is stored as statePackage.
      val next = ((previous and 0x1f.inv()) or (previous.inv() and 0x1f)) - ((previous and 0x1f) shl 1).inv() - 1
      val nextPackage = next % 128
      statePackage = nextPackage
      if (next % 2 != 0) {
        throw NullPointerException()
      }
      // A null value changes only the counters; setQuality is reached only for non-null values.
      if (value == null) {
        val xorPart = nextPackage xor 0x65
        val carryPart = (nextPackage and 0x65) shl 1
        stateFinally = (((xorPart or carryPart) shl 1) - (xorPart xor carryPart)) % 128
        val xorMask = nextPackage xor 0x11
        val doubled = ((nextPackage and 0x11) or xorMask) shl 1
        val negated = -xorMask
        stateFinally = (((doubled or negated) shl 1) - (doubled xor negated)) % 128
      } else {
        StreamerSession.getController(collector.owner).setQuality(value)
        val packageValue = statePackage
        val doubled = ((packageValue xor 0x61) or (packageValue and 0x61)) shl 1
        val negated = -((packageValue.inv() and 0x61) or (packageValue and 0x61.inv()))
        stateFinally = (((doubled or negated) shl 1) - (negated xor doubled)) % 128
      }

      val lastPackage = statePackage
      // Equals statePackage + 85, so 32 gives 117. statePackage is even here, so the result is odd
      // and the division is skipped; the odd stateFinally then makes the next call's sum even
      // again.
      val finalValue = (lastPackage xor 0x56) + ((lastPackage and 0x56) shl 1) - 1
      stateFinally = finalValue % 128
      if (finalValue % 2 == 0) {
        63 / 0
      }
      return Unit
    }
  }
}
