/*
 * Dagger factory that assembles a DefaultTransportScheduler from five providers: executor, backend
 * registry, work scheduler, event store and synchronization guard.
 */
package app.transport;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import dagger.internal.Factory;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class TransportSchedulerFactory implements Factory {
    private final Provider executorProvider;
    private final Provider backendsProvider;
    /**
     * Supplies the WorkScheduler that the scheduler uses after persisting events.
     */
    private final Provider storageProvider;
    private final Provider eventStoreProvider;
    /**
     * Supplies the SynchronizationGuard whose critical section wraps persistence in the scheduler.
     */
    private final Provider runnerProvider;

    public TransportSchedulerFactory(Provider executorProvider, Provider backendsProvider, Provider storageProvider, Provider eventStoreProvider, Provider runnerProvider) {
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.storageProvider = storageProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.runnerProvider = runnerProvider;
    }

    public static TransportSchedulerFactory create(Provider executorProvider, Provider backendsProvider, Provider storageProvider, Provider eventStoreProvider, Provider runnerProvider) {
        return new TransportSchedulerFactory(executorProvider, backendsProvider, storageProvider, eventStoreProvider, runnerProvider);
    }

    /**
     * Builds the scheduler directly from ready dependencies, passing them to the constructor in
     * the same order.
     */
    public static DefaultTransportScheduler newTransportScheduler(Executor executor, BackendRegistry backends, WorkScheduler storage, EventStore eventStore, SynchronizationGuard runner) {
        return new DefaultTransportScheduler(executor, backends, storage, eventStore, runner);
    }

    @Override
    public DefaultTransportScheduler get() {
        // Each call fetches all five dependencies anew and returns a new scheduler instance.
        return newTransportScheduler((Executor) this.executorProvider.get(), (BackendRegistry) this.backendsProvider.get(), (WorkScheduler) this.storageProvider.get(), (EventStore) this.eventStoreProvider.get(), (SynchronizationGuard) this.runnerProvider.get());
    }
}
