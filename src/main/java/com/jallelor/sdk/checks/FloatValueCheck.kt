/*
 * Writes a float taken from a HandleRef into a CheckListener under the check's label, but only
 * once the HandleRef holds a value. Both runCheck and reportResult call dispatch, which picks the
 * step from selector plus offset. runCheck's pair sums to 1 and reaches notifyListener, which
 * calls reportResult. reportResult's pair sums to 0 and reaches reportFloatValue, which does the
 * write. The seed is the instance's identity hash and does not change which branch runs.
 */
package com.jallelor.sdk.checks

import com.jallelor.sdk.abstract_.HandleRef
import com.jallelor.sdk.CancelReason
import lg.CheckListener

/**
 * When features is not given, it defaults to every CancelReason value.
 */
internal class FloatValueCheck internal constructor(
    label: String,
    private val sensor: HandleRef,
    features: Set<CancelReason> = CancelReason.values().toSet()
) :
    NamedFlagSet(label, features) {
    companion object {
        private fun notifyListener(args: Array<Any?>): Any? {
            val floatValueCheck = args[0] as FloatValueCheck
            val listener = args[1] as CheckListener
            floatValueCheck.reportResult(listener)
            return null
        }

        private fun reportFloatValue(args: Array<Any?>): Any? {
            val floatValueCheck = args[0] as FloatValueCheck
            val listener = args[1] as CheckListener
            // Nothing is written until the HandleRef holds a value.
            if (floatValueCheck.sensor.isPresent()) {
                listener.putFloat(
                    floatValueCheck.getLabel(),
                    floatValueCheck.sensor.getValue()
                )
            }
            return null
        }

        // Goes through notifyListener when selector + offset == 1; any other selector reports the value.
        fun dispatch(args: Array<Any?>, selector: Int, offset: Int, seed: Int): Any? {
            // The expression works out to selector + offset, for example -1402936964 + 1402936965
            // = 1.
            return if (selector * 628 + offset * 628 + (offset or seed or selector.inv()) * -627 + ((offset.inv() or seed).inv() or selector) * -627 + ((selector or seed).inv() or (offset or seed.inv()).inv()) * 627 != 1) {
                reportFloatValue(args)
            } else {
                notifyListener(args)
            }
        }
    }

    override fun runCheck(listener: Any) {
        dispatch(
            arrayOf<Any?>(
                this,
                listener
            ), -1402936964, 1402936965, System.identityHashCode(this)
        )
    }

    private fun reportResult(listener: CheckListener) {
        dispatch(
            arrayOf<Any?>(
                this,
                listener
            ), -2038302742, 2038302742, System.identityHashCode(this)
        )
    }
}
