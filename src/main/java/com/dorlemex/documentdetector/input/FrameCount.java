/*
 * Wraps a single frame count with no range check; the detector builder defaults it to 5.
 */
package com.dorlemex.documentdetector.input;

import sensor.CaptureParameter;

public class FrameCount extends CaptureParameter {

    public FrameCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    private int count;
}
