/*
 * Runs three client checks, for battery charging, low RAM and a stream timing, against one
 * CheckListener, with the device state set through Robolectric shadows. The timing handler
 * measures from its start event to its first end event. The test proves that a later end event is
 * ignored by bounding the measured time below the extra one-second sleep.
 */
package com.jallelor.sdk.checks

import android.app.ActivityManager
import android.content.Context
import android.os.BatteryManager
import com.jallelor.sdk.CancelReason
import com.jallelor.sdk.abstract_.ElapsedTimer
import lg.CheckListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClientChecksTest {

    @Test
    fun checksWriteChargingLowRamAndTheStreamTiming() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager).setIsCharging(true)
        shadowOf(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setIsLowRamDevice(true)
        // The timing runs from the Streaming event to the Streamed event and is written under the
        // key "stream_time".
        val timing = StreamStateHandler("stream_time", ElapsedTimer(), CancelReason.Streaming, CancelReason.Streamed)
        timing.onEvent(CancelReason.Streaming)
        // The 20 ms sleep sets the lower bound of the elapsed range that is asserted below.
        Thread.sleep(20)
        timing.onEvent(CancelReason.Streamed)
        // Once measured, later steps change nothing.
        Thread.sleep(1000)
        timing.onEvent(CancelReason.Streamed)

        val listener = CheckListener()
        listOf(BatteryChargingSensor(context), LowRamCheck(context), timing).forEach { it.runCheck(listener) }

        assertTrue(listener.getBoolean("battery_charging"))
        assertTrue(listener.getBoolean("low_ram"))
        val elapsed = listener.getLong("stream_time")
        // An elapsed time under 1000 ms shows that the repeated Streamed event after the
        // one-second sleep did not restart or extend the measurement.
        assertTrue("$elapsed", elapsed in 20..999)
        assertFalse(LowRamCheck(context).supports(CancelReason.Streamed))
        // One entry per check: two booleans and one long.
        assertEquals(3, listener.length())
    }
}
