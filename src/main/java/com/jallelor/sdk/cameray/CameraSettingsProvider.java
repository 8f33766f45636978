package com.jallelor.sdk.cameray;

public final class CameraSettingsProvider {
    /**
     * @return a new {@link CameraFactory}.
     */
    public static CameraSettings getSettings() {
        // Returned as CameraSettings, so callers do not depend on CameraFactory.
        return new CameraFactory();
    }
}
