/*
 * Reports whether the device is charging by writing a boolean into a CheckListener under this
 * sensor's label. Each instance entry point forwards to one static dispatch method, which picks a
 * branch from the sum of two integer keys.
 */
package com.jallelor.sdk.checks

import android.content.Context
import android.os.BatteryManager
import lg.CheckListener

class BatteryChargingSensor(context: Context) : NamedFlagSet("battery_charging") {
    private val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

    /**
     * The keys sum to 2, whose branch re-dispatches with keys summing to 0, so the check ends in
     * the reporting branch.
     */
    override fun runCheck(arg: Any) { dispatch(arrayOf(this, arg), -274772435, 274772437, System.identityHashCode(this)) }
    /**
     * The keys sum to 0, which falls to the else branch and reports directly.
     */
    private fun notifyListener(checkListener: CheckListener) { dispatch(arrayOf(this, checkListener), 916490802, -916490802, System.identityHashCode(this)) }
    /**
     * The keys sum to 1, the branch that reads BatteryManager.isCharging.
     */
    private val isCharging: Boolean get() = dispatch(arrayOf(this), -1374064791, 1374064792, System.identityHashCode(this)) as Boolean

    companion object {
        // The route is chosen by the sum of the two keys; the identity hash does not affect it.
        @JvmStatic fun dispatch(args: Array<Any?>, selector: Int, offset: Int, identityHash: Int): Any? {
            // Any sum other than 1 or 2 takes the reporting branch.
            when (selector + offset) {
                1 -> {
                    val sensor = args[0] as BatteryChargingSensor
                    return sensor.batteryManager.isCharging
                }
                2 -> {
                    val sensor = args[0] as BatteryChargingSensor
                    dispatch(arrayOf(sensor, args[1] as CheckListener), 916490802, -916490802, System.identityHashCode(sensor))
                    return null
                }
                else -> {
                    val sensor = args[0] as BatteryChargingSensor
                    val checkListener = args[1] as CheckListener
                    val key = sensor.getLabel()
                    val charging: Boolean = dispatch(arrayOf(sensor), -1374064791, 1374064792, System.identityHashCode(sensor)) as Boolean
                    // The stored value comes from the sum-1 branch, keyed by the label passed to
                    // NamedFlagSet.
                    checkListener.putBoolean(key, charging)
                    return null
                }
            }
        }
    }
}
