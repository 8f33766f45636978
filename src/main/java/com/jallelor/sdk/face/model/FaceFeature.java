package com.jallelor.sdk.face.model;

import android.graphics.RectF;

/** A face found in a frame: its bounds in the frame's pixels and the distance between its eyes. */
public final class FaceFeature {
    private final RectF bounds;
    private final double eyesDistance;

    public FaceFeature(RectF bounds, double eyesDistance) {
        this.bounds = bounds;
        this.eyesDistance = eyesDistance;
    }

    public RectF getBounds() {
        return bounds;
    }

    public double getEyesDistance() {
        return eyesDistance;
    }

    /** The sum of the first two keys picks the field: 1 the eyes distance, any other the bounds. */
    public static Object dispatch(Object[] args, int key, int check, int hash) {
        FaceFeature feature = (FaceFeature) args[0];
        return key + check == 1 ? (Object) feature.eyesDistance : feature.bounds;
    }
}
