/*
 * Runs a sensor sampling controller under Robolectric against a shadow sensor manager that holds
 * only an accelerometer. The controller gets a shared flow to emit readings into, a state flow it
 * fills with the requested sensor types the device really has, the requested types, a rate flow
 * and an unconfined dispatcher. The test checks that no listener is registered until something
 * collects the readings flow, that a delivered event arrives scaled to g, and that stopping
 * unregisters again.
 */
package com.jallelor.sdk.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class SensorSamplingControllerTest {

    @Test
    fun publishesAccelerometerSnapshotsInGWhileSubscribed() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val manager = shadowOf(context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(accelerometer).setName("accelerometer")
        manager.addSensor(accelerometer)
        // The spare buffer slots let the controller emit a reading without waiting on the
        // collector.
        val events = MutableSharedFlow<FloatSnapshot>(extraBufferCapacity = 4)
        val available = MutableStateFlow(SensorTypes(emptySet()))

        val controller = SensorSamplingController(context, events, available,
            SensorTypes(setOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_LIGHT)), MutableStateFlow(20_000L),
            Dispatchers.Unconfined)

        // The device has no light sensor, so only the accelerometer is published as available,
        // and nothing listens before a subscriber comes.
        assertEquals(SensorTypes(setOf(Sensor.TYPE_ACCELEROMETER)), available.value)
        assertTrue(manager.listeners.isEmpty())
        // An unconfined async starts collecting at once on this thread, so the subscription exists
        // before the registration poll below begins.
        val snapshot = async(Dispatchers.Unconfined) { events.first() }
        // Registration follows the subscription rather than construction, so this polls every 10
        // ms, for up to 30 seconds, until a listener appears.
        withTimeout(30_000) { while (manager.listeners.isEmpty()) delay(10) }
        manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(accelerometer).setValues(floatArrayOf(9.81f, 0f, 19.62f)).setTimestamp(1L).build())

        val received = withTimeout(30_000) { snapshot.await() }
        assertEquals(Sensor.TYPE_ACCELEROMETER, received.index)
        // Each axis is divided by about 9.81: 9.81 becomes 1, 0 stays 0, and 19.62 becomes 2,
        // within 1e-6.
        assertArrayEquals(floatArrayOf(1f, 0f, 2f), received.samples, 1e-6f)
        // Stopping must remove the listener that the subscription caused to be registered.
        controller.doStop()
        assertTrue(manager.listeners.isEmpty())
        // Rotation rates are not accelerations, so they pass through unscaled.
        assertArrayEquals(floatArrayOf(9.81f, 0f, 1f), SensorSamplingController.scaleToG(Sensor.TYPE_GYROSCOPE, floatArrayOf(9.81f, 0f, 1f)), 0f)
    }
}
