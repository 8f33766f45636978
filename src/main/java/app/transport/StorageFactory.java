package app.transport;

import android.content.Context;

import app.inject.ObjectFactory;
import app.inject.ProvisionChecks;

import app.persistence.EventStore;

import app.provision.InstanceProvider;

import app.scheduling.SchedulerConfig;
import app.scheduling.WorkScheduler;

import app.time.Clock;

/**
 * Builds the WorkScheduler from four providers, all resolved on every get() call.
 */
public final class StorageFactory implements ObjectFactory {
    private final InstanceProvider contextProvider;
    private final InstanceProvider eventStoreProvider;
    private final InstanceProvider configProvider;
    private final InstanceProvider settingsProvider;

    public StorageFactory(InstanceProvider contextProvider, InstanceProvider eventStoreProvider, InstanceProvider configProvider, InstanceProvider settingsProvider) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
    }

    public static StorageFactory create(InstanceProvider contextProvider, InstanceProvider eventStoreProvider, InstanceProvider configProvider, InstanceProvider settingsProvider) {
        return new StorageFactory(contextProvider, eventStoreProvider, configProvider, settingsProvider);
    }

    /**
     * The module result passes through ProvisionChecks.checkNotNull with the given message.
     */
    public static WorkScheduler provideStorage(Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
        return (WorkScheduler) ProvisionChecks.checkNotNull(WorkSchedulerModule.workScheduler(context, eventStore, config, clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WorkScheduler get() {
        // The fourth provider, settingsProvider, must supply the Clock.
        return provideStorage((Context) this.contextProvider.get(), (EventStore) this.eventStoreProvider.get(), (SchedulerConfig) this.configProvider.get(), (Clock) this.settingsProvider.get());
    }
}
