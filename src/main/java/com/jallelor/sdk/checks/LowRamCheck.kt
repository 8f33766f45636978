/*
 * Reports whether the device counts as low-RAM, writing the ActivityManager's isLowRamDevice
 * result into a CheckListener as a boolean under the label "low_ram". The ActivityManager is
 * fetched once, at construction. runCheck calls dispatch with a selector pair summing to 0, which
 * reaches handleCheck. handleCheck calls reportResult, whose pair sums to 1, so the second
 * dispatch writes the flag. The seed passed along is the identity hash and does not affect which
 * branch runs.
 */
package com.jallelor.sdk.checks

import android.app.ActivityManager
import android.content.Context
import com.jallelor.sdk.CancelReason
import lg.CheckListener

internal class LowRamCheck(context: Context) :
    NamedFlagSet("low_ram", setOf(CancelReason.Connected)) {
    private val activityManager: ActivityManager

    companion object {
        private fun handleCheck(args: Array<Any?>): Any? {
            val lowRamCheck = args[0] as LowRamCheck
            val listener = args[1] as CheckListener
            lowRamCheck.reportResult(listener)
            return null
        }

        // Reports the low-RAM flag when selector + offset == 1; any other selector goes through handleCheck.
        fun dispatch(args: Array<Any?>, selector: Int, offset: Int, seed: Int): Any? {
            val invertedSeed = seed.inv()
            // Worked numbers: runCheck gives 118881161 + -118881161 = 0, which takes handleCheck;
            // reportResult gives -513102259 + 513102260 = 1, which takes the write.
            return if (selector * -949 + offset * -949 + ((offset.inv() or invertedSeed).inv() or (selector.inv() or seed).inv()) * 1900 + ((invertedSeed or selector).inv() or (offset or seed).inv()) * -950 + ((selector or seed).inv() or (offset or invertedSeed).inv()) * 950 != 1) {
                handleCheck(args)
            } else {
                val lowRamCheck = args[0] as LowRamCheck
                (args[1] as CheckListener).putBoolean(
                    lowRamCheck.getLabel(),
                    lowRamCheck.activityManager.isLowRamDevice
                )
                null
            }
        }
    }

    init {
        // "activity" is the system service name for ActivityManager. A null result throws during
        // construction, so activityManager is always set once the object exists.
        val system = context.getSystemService("activity")
        if (system != null) {
            activityManager = system as ActivityManager
        } else {
            throw NullPointerException("null cannot be cast to non-null type android.app.ActivityManager")
        }
    }

    override fun runCheck(listener: Any) {
        dispatch(
            arrayOf(
                this,
                listener
            ) as Array<Any?>, 118881161, -118881161, System.identityHashCode(this)
        )
    }

    private fun reportResult(listener: CheckListener) {
        dispatch(
            arrayOf(
                this,
                listener
            ) as Array<Any?>, -513102259, 513102260, System.identityHashCode(this)
        )
    }
}
