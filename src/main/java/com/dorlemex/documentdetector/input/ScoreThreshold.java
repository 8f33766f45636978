/*
 * Wraps one double threshold with no range check; the detector builder defaults it to 3.0.
 */
package com.dorlemex.documentdetector.input;

import sensor.CaptureParameter;

public class ScoreThreshold extends CaptureParameter{

    public ScoreThreshold(double threshold) {
        this.threshold = threshold;
    }
    public double getThreshold() {
        return threshold;
    }

    private double threshold;
}
