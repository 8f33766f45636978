package com.jallelor.sdk.long_tween;

/** Moves a set of values from one array to another, linearly over a duration once started. */
final class FloatArrayTween {
    final long duration;
    final float[] from;
    final float[] to;
    long startedAt = -1L;

    FloatArrayTween(long duration, float[] from, float[] to) {
        this.duration = duration;
        this.from = from;
        this.to = to;
    }
}
