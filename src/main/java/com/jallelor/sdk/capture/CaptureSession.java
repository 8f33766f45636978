package com.jallelor.sdk.capture;

/** A rectangle of the preview area: its size and its left and top offsets, in pixels. */
public final class CaptureSession {
    public final int width;
    public final int height;
    public final int x;
    public final int y;

    public CaptureSession(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }
}
