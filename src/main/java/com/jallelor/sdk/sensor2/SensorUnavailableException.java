package com.jallelor.sdk.sensor2;

/** The device has no sensor service. */
public final class SensorUnavailableException extends Exception {
    public SensorUnavailableException() {
        super("SensorManager not available");
    }
}
