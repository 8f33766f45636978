package app.transport;

import app.callback.ScheduleCallback;

import app.runtime.TransportEvent;
import app.runtime.TransportTarget;

/**
 * Hands an event to a target. The outcome is reported through the callback.
 */
public interface TransportScheduler {
    void send(TransportTarget target, TransportEvent event, ScheduleCallback callback);
}
