package com.jallelor.sdk.capture;

/**
 * A rectangle of the preview area: its size and its left and top offsets, in pixels, and for a
 * sample of a capture run the colour resource it is lit with (0 when none).
 */
public final class CaptureSession {
    public final int width;
    public final int height;
    public final int x;
    public final int y;
    public final int sampleId;

    public CaptureSession(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.sampleId = 0;
    }

    public CaptureSession(int width, int height, int x, int y, int sampleId) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.sampleId = sampleId;
    }
}
