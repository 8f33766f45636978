package app.transport;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import app.backend.BackendRegistry;
import app.backend.TransportBackend;

import app.callback.ScheduleCallback;

import app.persistence.EventStore;

import app.runtime.TransportEvent;
import app.runtime.TransportRuntime;
import app.runtime.TransportTarget;

import app.scheduling.WorkScheduler;

import app.sync.SynchronizationGuard;

/**
 * send returns at once and all work runs on the executor. The outcome reaches the callback instead
 * of being thrown.
 */
public class DefaultTransportScheduler implements TransportScheduler {

    /**
     * Records are logged under the TransportRuntime logger name.
     */
    private static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
    private final Executor executor;
    private final BackendRegistry backends;
    private final WorkScheduler storage;
    private final EventStore eventStore;
    private final SynchronizationGuard runner;

    public DefaultTransportScheduler(Executor executor, BackendRegistry backends, WorkScheduler storage, EventStore eventStore, SynchronizationGuard runner) {
        this.executor = executor;
        this.backends = backends;
        this.storage = storage;
        this.eventStore = eventStore;
        this.runner = runner;
    }

    /**
     * The event is stored before work is scheduled. The null return fits the lambda passed to
     * runCriticalSection.
     */
    private Object persist(TransportTarget target, TransportEvent event) {
        this.eventStore.persist(target, event);
        this.storage.schedule(target, 1);
        return null;
    }

    private void scheduleEvent(TransportTarget target, ScheduleCallback callback, TransportEvent eventInstance) {
        try {
            TransportBackend backend = this.backends.get(target.getBackendName());

            // An unknown backend is reported as IllegalArgumentException and nothing is stored.
            if (backend == null) {
                String format = String.format("Transport backend '%s' is not registered", new Object[]{target.getBackendName()});
                LOGGER.warning(format);
                callback.onScheduled(new IllegalArgumentException(format));
                return;
            }

            // The decorated event, not the input, is what gets persisted.
            TransportEvent processedEvent = backend.decorate(eventInstance);
            // Storing and scheduling run together inside the guard.
            this.runner.runCriticalSection(() -> persist(target, processedEvent));
            callback.onScheduled(null);

        } catch (Exception e) {
            LOGGER.warning("Error scheduling event " + e.getMessage());
            callback.onScheduled(e);
        }
    }

    @Override
    public void send(TransportTarget target, TransportEvent eventInstance, ScheduleCallback callback) {
        this.executor.execute(() -> this.scheduleEvent(target, callback, eventInstance));
    }
}
