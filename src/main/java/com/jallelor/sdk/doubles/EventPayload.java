package com.jallelor.sdk.doubles;

/** One analysis event for the server: the frame's measures, when, the analyser's state and the light. */
public final class EventPayload {
    public final MetricsSnapshot snapshot;
    public final long time;
    public final String state;
    public final Float lux;

    public EventPayload(MetricsSnapshot snapshot, long time, String state, Float lux) {
        this.snapshot = snapshot;
        this.time = time;
        this.state = state;
        this.lux = lux;
    }
}
