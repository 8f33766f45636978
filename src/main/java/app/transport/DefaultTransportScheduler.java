/*
 * Schedules transport events off the caller's thread: send hands the work to the executor, which
 * looks up the target's backend and lets it decorate the event. It then stores the event and
 * schedules work inside the synchronization guard's critical section. The caller learns the
 * outcome only through the callback, which gets null on success or the exception otherwise.
 */
package app.transport;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.TransportContext;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public class DefaultTransportScheduler implements TransportScheduler {

    /**
     * Logs under the transport runtime's class name.
     */
    private static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
    private final Executor executor;
    private final BackendRegistry backends;
    private final WorkScheduler workScheduler;
    private final EventStore eventStore;
    private final SynchronizationGuard guard;

    public DefaultTransportScheduler(Executor executor, BackendRegistry backends, WorkScheduler workScheduler, EventStore eventStore, SynchronizationGuard guard) {
        this.executor = executor;
        this.backends = backends;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }

    /**
     * Stores the event, then hands the target to the work scheduler; returns null so it can serve
     * as the critical section's result.
     */
    private Object persist(TransportContext target, EventInternal event) {
        this.eventStore.persist(target, event);
        this.workScheduler.schedule(target, 1);
        return null;
    }

    private void scheduleEvent(TransportContext target, TransportScheduleCallback callback, EventInternal eventInstance) {
        try {
            TransportBackend backend = this.backends.get(target.getBackendName());

            // An unknown backend name is reported to the callback as an IllegalArgumentException
            // instead of being thrown.
            if (backend == null) {
                String format = String.format("Transport backend '%s' is not registered", new Object[]{target.getBackendName()});
                LOGGER.warning(format);
                callback.onSchedule(new IllegalArgumentException(format));
                return;
            }

            EventInternal processedEvent = backend.decorate(eventInstance);
            // The decorated event, not the original, is what gets stored.
            this.guard.runCriticalSection(() -> persist(target, processedEvent));
            callback.onSchedule(null);

        } catch (Exception e) {
            LOGGER.warning("Error scheduling event " + e.getMessage());
            callback.onSchedule(e);
        }
    }

    @Override
    public void send(TransportContext target, EventInternal eventInstance, TransportScheduleCallback callback) {
        // Returns at once; scheduling runs later on the executor.
        this.executor.execute(() -> this.scheduleEvent(target, callback, eventInstance));
    }
}
