/*
 * Checks that the light sensor listener registers with the shadow sensor manager on start, keeps
 * the level from a delivered event, and unregisters on stop.
 */
package com.jallelor.sdk.sensor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class LightSensorListenerTest {

    @Test
    public void startListensToTheLightSensorAndStopLetsGo() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager manager = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        // A light sensor must be added to the shadow manager first, or start has nothing to
        // register against.
        manager.addSensor(light);
        LightSensorListener listener = new LightSensorListener(context);

        listener.start();
        assertTrue(manager.hasListener(listener, light));
        // A light event carries a single value, here 320, and the listener must keep it exactly,
        // since the tolerance is zero.
        manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[]{320f}).build());
        assertEquals(320f, listener.getLastLightLevel(), 0f);

        // After stop the manager must no longer hold this listener for the light sensor.
        listener.stop();
        assertFalse(manager.hasListener(listener, light));
    }
}
