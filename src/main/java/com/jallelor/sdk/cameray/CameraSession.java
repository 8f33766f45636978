package com.jallelor.sdk.cameray;

import android.util.Size;

/** The camera a controller drives: its facing, sensor orientation, preview size and focal length. */
public final class CameraSession {
    private final CameraFacing lensFacing;
    private final int sensorOrientation;
    private final Size previewSize;
    private final Float focalLength;

    public CameraSession(CameraFacing lensFacing, int sensorOrientation, Size previewSize, Float focalLength) {
        this.lensFacing = lensFacing;
        this.sensorOrientation = sensorOrientation;
        this.previewSize = previewSize;
        this.focalLength = focalLength;
    }

    public CameraFacing getLensFacing() {
        return lensFacing;
    }

    public int getSensorOrientation() {
        return sensorOrientation;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    /** The lens focal length in millimetres; 0 when the camera does not report one. */
    public double focalLength() {
        return focalLength == null ? 0.0 : focalLength;
    }
}
