package com.jallelor.sdk.cameray;

/** The display rotation, in the order of Surface.ROTATION_0, _90, _180 and _270. */
public enum Orientation {
    ROTATION_0,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270;

    public boolean isPortrait() {
        return this == ROTATION_0 || this == ROTATION_180;
    }

    /** A portrait orientation raises nothing: the capture runs only in portrait (sensor.OrientationCollector). */
    public boolean isSuppressed() {
        return isPortrait();
    }
}
