/*
 * Tracks ambient light by registering this instance as a listener for the device's default light
 * sensor and keeping the newest reading. The constructor looks up the sensor service and the
 * sensor. start and stop pass the instance through dispatch, whose key arithmetic chooses
 * register, unregister or a path that only advances the counters. Sensor callbacks store each
 * reading, and getLastLightLevel returns it. Both static counters are shared by every instance and
 * rewritten on each call.
 */
package com.jallelor.sdk.sensor2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class LightSensorListener implements SensorEventListener {
    // Counters advanced on every call; their parity selects the branch taken.
    private static int pendingState = 1;
    private static int pendingCounter;
    /**
     * A value of -1 means no reading has arrived yet. It is written by onSensorChanged and read by
     * getLastLightLevel, both synchronized on the instance because events come from another
     * thread.
     */
    private float lastLightLevel = -1.0f;
    private final SensorManager sensorManager;
    private final Sensor lightSensor;

    public LightSensorListener(Context context) {
        try {
            this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (this.sensorManager == null) {
                throw new SensorUnavailableException();
            }
            // This may be null on a device without a light sensor.
            this.lightSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        } catch (Throwable thrown) {
            // Any failure, including a missing sensor service, leaves through sneakyThrow, so
            // callers get the original throwable unwrapped. The throw statement also tells the
            // compiler that no final field is left unassigned.
            throw sneakyThrow(thrown);
        }
    }

    public final void start() {
        dispatch(new Object[]{this}, -359070008, 359070008, System.identityHashCode(this));
    }

    public final void stop() {
        dispatch(new Object[]{this}, -1714448037, 1714448039, System.identityHashCode(this));
    }

    /**
     * Detaches this listener from the light sensor only. Both branches make the same
     * unregisterListener call.
     */
    private static Object unregister(Object[] args) {
        LightSensorListener listener = (LightSensorListener) args[0];
        int state = pendingCounter;
        int next = (state & 0x52) + (state | 0x52) - 1;
        pendingState = next % 128;
        if (next % 2 == 0) {
            listener.sensorManager.unregisterListener(listener, listener.lightSensor);
            throw null;
        }
        listener.sensorManager.unregisterListener(listener, listener.lightSensor);
        return null;
    }

    /**
     * Registers at the normal delay. If lightSensor is null, nothing useful is registered, so no
     * events arrive.
     */
    private static Object register(Object[] args) {
        LightSensorListener listener = (LightSensorListener) args[0];
        int state = pendingState;
        int sum = ((state | 0x1a) << 1) - (state ^ 0x1a);
        int next = (sum & ~0) + (sum | 0xffffffff);
        pendingCounter = next % 128;
        // Events arrive on the manager's thread, not the caller's.
        listener.sensorManager.registerListener(listener, listener.lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        int counter = pendingCounter;
        int doubled = (counter ^ 0x4f | counter & 0x4f) << 1;
        int negated = -(~counter & 0x4f | counter & ~0x4f);
        int result = ((doubled | negated) << 1) - (negated ^ doubled);
        pendingState = result % 128;
        if (result % 2 != 0) {
            return null;
        }
        throw new ArithmeticException("/ by zero");
    }

    // Selects the operation from the three keys passed by the callers.
    public static Object dispatch(Object[] args, int first, int second, int third) {
        int notSecond = ~second;
        int notThird = ~third;
        // The selector mixes all three keys, so each caller's constants and third argument must
        // match exactly. A result of 2 unregisters, 1 only updates pendingCounter and returns
        // null, and any other value registers.
        int selector = first * 960 + second * -1917 + (~(notSecond | notThird) | ~(first | third)) * 959 + notSecond * -959 + (~(first | notThird) | ~(notSecond | third)) * 959;
        Object result;
        if (selector != 1) {
            result = selector != 2 ? register(args) : unregister(args);
        } else {
            int state = pendingState;
            int common = state & 0x4d;
            int next = ((state ^ 0x4d | common) << 1) - ((state | 0x4d) & ~common);
            pendingCounter = next % 128;
            result = null;
        }
        return result;
    }

    public final synchronized float getLastLightLevel() {
        int state = pendingState;
        int common = state & 0x11;
        int next = ((state | 0x11) & ~common) - ~(common << 1) - 1;
        pendingCounter = next % 128;
        if (next % 2 == 0) {
            return this.lastLightLevel;
        }
        throw null;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // The accuracy travels both as an argument and as the third key, so its value feeds into
        // which path dispatch takes.
        dispatch(new Object[]{this, sensor, accuracy}, -2139950870, 2139950871, accuracy);
    }

    @Override
    public final synchronized void onSensorChanged(SensorEvent sensorEvent) {
        int state = pendingCounter;
        int sum = (state ^ 0xf) + ((state & 0xf) << 1);
        int reduced = sum % 128;
        pendingState = reduced;
        // Only the first element is kept; for a light sensor, Android reports illuminance in lux
        // there.
        this.lastLightLevel = sensorEvent.values[0];
        int common = reduced & 0x6d;
        int next = ((reduced | 0x6d) & ~common) - ~(common << 1) - 1;
        pendingCounter = next % 128;
        if (next % 2 == 0) {
            return;
        }
        throw null;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is rethrown as itself, even checked
        // ones.
        throw (T) thrown;
    }
}
