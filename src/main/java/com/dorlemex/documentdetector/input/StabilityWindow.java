/*
 * Pairs a duration in milliseconds with a tolerance, both stored unchecked; the detector builder
 * defaults them to 2000 ms and 0.5.
 */
package com.dorlemex.documentdetector.input;

import sensor.CaptureParameter;

public class StabilityWindow extends CaptureParameter {

    private long durationMillis;
    private double tolerance;

    public StabilityWindow(long durationMillis, double tolerance) {
        this.durationMillis = durationMillis;
        this.tolerance = tolerance;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public double getTolerance() {
        return tolerance;
    }
}
