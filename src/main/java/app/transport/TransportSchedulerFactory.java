package app.transport;

import java.util.concurrent.Executor;

import app.backend.BackendRegistry;

import app.inject.ObjectFactory;

import app.persistence.EventStore;

import app.provision.InstanceProvider;

import app.scheduling.WorkScheduler;

import app.sync.SynchronizationGuard;

/**
 * Keeps the five providers and resolves them only when get() is called.
 */
public final class TransportSchedulerFactory implements ObjectFactory {
    private final InstanceProvider executorProvider;
    private final InstanceProvider backendsProvider;
    private final InstanceProvider storageProvider;
    private final InstanceProvider eventStoreProvider;
    private final InstanceProvider runnerProvider;

    public TransportSchedulerFactory(InstanceProvider executorProvider, InstanceProvider backendsProvider, InstanceProvider storageProvider, InstanceProvider eventStoreProvider, InstanceProvider runnerProvider) {
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.storageProvider = storageProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.runnerProvider = runnerProvider;
    }

    public static TransportSchedulerFactory create(InstanceProvider executorProvider, InstanceProvider backendsProvider, InstanceProvider storageProvider, InstanceProvider eventStoreProvider, InstanceProvider runnerProvider) {
        return new TransportSchedulerFactory(executorProvider, backendsProvider, storageProvider, eventStoreProvider, runnerProvider);
    }

    /**
     * Builds a scheduler directly from resolved dependencies, bypassing the providers.
     */
    public static DefaultTransportScheduler newTransportScheduler(Executor executor, BackendRegistry backends, WorkScheduler storage, EventStore eventStore, SynchronizationGuard runner) {
        return new DefaultTransportScheduler(executor, backends, storage, eventStore, runner);
    }

    @Override
    public DefaultTransportScheduler get() {
        return newTransportScheduler((Executor) this.executorProvider.get(), (BackendRegistry) this.backendsProvider.get(), (WorkScheduler) this.storageProvider.get(), (EventStore) this.eventStoreProvider.get(), (SynchronizationGuard) this.runnerProvider.get());
    }
}
