/*
 * Sends log entries to the owning session's controller, either when called as a function value or
 * through log. Both entry points pass a key pair to dispatch, which picks a handler from that
 * pair. invoke's pair routes through logSwitched, which calls dispatch again with log's pair, so
 * each entry reaches logDirect and sendLog.
 */
package com.jallelor.sdk.sensor

import com.jallelor.sdk.logging.LogEntry

internal class LogForwarder(
  private val owner: StreamerSession,
) : (LogEntry) -> Unit {
  override fun invoke(logEntry: LogEntry) {
    dispatch(arrayOf<Any?>(this, logEntry), -859642481, 859642481, System.identityHashCode(this))
  }

  fun log(entry: LogEntry) {
    dispatch(arrayOf<Any?>(this, entry), -1680054178, 1680054179, System.identityHashCode(this))
  }

  companion object {
    public fun dispatch(os: Array<Any?>, key: Int, offset: Int, hash: Int): Any? {
      // The weighted bitwise terms cancel bit by bit to key + offset, whatever the hash is.
      // invoke's pair sums to 0 and goes to logSwitched; log's pair sums to 1.
      val notHash = hash.inv()
      // the weighted key sum selects the handler; 1 forwards the entry directly
      return if (key * -949 + offset * -949 +
        ((offset.inv() or notHash).inv() or (key.inv() or hash).inv()) * 1900 +
        ((notHash or key).inv() or (offset or hash).inv()) * -950 +
        ((key or hash).inv() or (offset or notHash).inv()) * 950 != 1
      ) logSwitched(os) else logDirect(os)
    }

    private fun logDirect(os: Array<Any?>): Any? {
      val forwarder = os[0] as LogForwarder
      val value = os[1] as LogEntry
      val previous = statePackage
      val common = previous and 0x77
      // Sets stateFinally to statePackage + 119 mod 128, because the and plus the or of two values
      // is their sum; after logSwitched's 12, this gives 3.
      stateFinally = (common + ((previous xor 0x77) or common)) % 128

      val controller = StreamerSession.getController(forwarder.owner)
      controller.sendLog(value)
      val current = stateFinally
      val low = current and 9
      val high = -(-((current xor 9) or low))
      // Sums to stateFinally + 9, so 3 gives 12; an odd stateFinally keeps this even.
      val sum = ((low or high) shl 1) - (high xor low)
      statePackage = sum % 128
      if (sum % 2 != 0) {
        throw NullPointerException()
      }
      return null
    }

    private fun logSwitched(os: Array<Any?>): Any? {
      val forwarder = os[0] as LogForwarder
      val os2 = os[1]
      val previous = stateFinally
      val common = previous and 0xb
      // Equals stateFinally + 11, so 1 gives 12. Each invoke raises stateFinally by 2, which keeps
      // it odd.
      val next = ((previous or 0xb) and common.inv()) - (common shl 1).inv() - 1
      statePackage = next % 128
      val odd = next % 2 != 0
      val value = os2 as LogEntry?
      if (odd) {
        dispatch(arrayOf<Any?>(forwarder, value), -1680054178, 1680054179, System.identityHashCode(forwarder))
        75 / 0
      } else {
        dispatch(arrayOf<Any?>(forwarder, value), -1680054178, 1680054179, System.identityHashCode(forwarder))
      }
      return Unit
    }

    private var stateFinally: Int = 1

    private var statePackage: Int = 0
  }
}
